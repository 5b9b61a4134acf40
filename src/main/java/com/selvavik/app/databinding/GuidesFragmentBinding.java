/*
 * Abstract data-binding class for guides_fragment, holding a TabLayout, a ViewPager and a
 * GuidesViewModel variable. The subclass implements setViewModel, while getViewModel returns
 * whatever was last stored in mViewModel, or null before anything is stored. The static inflate
 * and bind overloads default the binding component and hand R.layout.guides_fragment to
 * ViewDataBinding, which returns the subclass.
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
import com.selvavik.app.ui.guides.models.GuidesViewModel;

public abstract class GuidesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected GuidesViewModel mViewModel;

  protected GuidesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the subclass; setVariable called with BR.viewModel also ends up here.
   */
  public abstract void setViewModel(@Nullable GuidesViewModel viewModel);

  @Nullable
  public GuidesViewModel getViewModel() {
    // Returns null until setViewModel or setVariable has stored a model.
    return mViewModel;
  }

  public static GuidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach inflateInternal unchanged; with attachToRoot true, the view is
    // added to root.
    return ViewDataBinding.<GuidesFragmentBinding>inflateInternal(inflater, R.layout.guides_fragment, root, attachToRoot, component);
  }

  public static GuidesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return ViewDataBinding.<GuidesFragmentBinding>inflateInternal(inflater, R.layout.guides_fragment, null, false, component);
  }

  public static GuidesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from guides_fragment.
    return (GuidesFragmentBinding)bind(component, view, R.layout.guides_fragment);
  }
}
