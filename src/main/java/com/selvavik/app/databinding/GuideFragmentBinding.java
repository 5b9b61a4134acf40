/*
 * Holds typed references to the tab strip and view pager of the guide_fragment layout, plus a
 * GuideViewModel slot. It also offers static factories that create the binding. All inflate and
 * bind overloads reach ViewDataBinding with R.layout.guide_fragment, and those without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the view
 * references through the protected constructor and implements setViewModel.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.R;
import com.selvavik.app.ui.guide.models.GuideViewModel;

/**
 * Data binding base for guide_fragment: the tab strip and the pager of guide tabs.
 */
public abstract class GuideFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Protected so that the subclass's setViewModel can write it, and getViewModel reads it back. It
   * stays null until a model is set.
   */
  @Bindable
  protected GuideViewModel mViewModel;

  /**
   * The view references are final and are resolved by the subclass from the inflated hierarchy
   * before it calls this constructor.
   */
  protected GuideFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable GuideViewModel viewModel);

  @Nullable
  public GuideViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the new view is also added to
   * root.
   */
  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideFragmentBinding>inflateInternal(inflater, R.layout.guide_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideFragmentBinding>inflateInternal(inflater, R.layout.guide_fragment, null, false, component);
  }

  /**
   * view must be the root of a hierarchy inflated from guide_fragment, since the result is cast to
   * this type.
   */
  @NonNull
  public static GuideFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideFragmentBinding)bind(component, view, R.layout.guide_fragment);
  }
}
