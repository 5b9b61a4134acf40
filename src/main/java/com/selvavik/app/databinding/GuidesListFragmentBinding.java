/*
 * Wraps the guides_list_fragment layout. It exposes the RecyclerView of guides, the
 * restore-purchases button and a GuidesViewModel slot, and offers static inflate and bind
 * factories. Each factory reaches ViewDataBinding with R.layout.guides_list_fragment, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent(). The subclass passes in
 * the views and decides what setViewModel does.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.ui.guides.models.GuidesViewModel;

/**
 * Data binding base for guides_list_fragment: the guide list and the restore-purchases button.
 */
public abstract class GuidesListFragmentBinding extends ViewDataBinding {
  /**
   * The list view only. This class sets no adapter or layout manager, so the owner must provide
   * both before items can appear.
   */
  @NonNull
  public final RecyclerView guides;

  @NonNull
  public final Button restorePurchases;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. It is null until set.
   */
  @Bindable
  protected GuidesViewModel mViewModel;

  /**
   * The subclass passes views already resolved from the inflated hierarchy, and they stay fixed
   * for the binding's life.
   */
  protected GuidesListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView guides, Button restorePurchases) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guides = guides;
    this.restorePurchases = restorePurchases;
  }

  public abstract void setViewModel(@Nullable GuidesViewModel viewModel);

  @Nullable
  public GuidesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates into root's layout params, attaching only when attachToRoot is true.
   */
  @NonNull
  public static GuidesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesListFragmentBinding>inflateInternal(inflater, R.layout.guides_list_fragment, root, attachToRoot, component);
  }

  /**
   * Uses no parent and does not attach, so the caller places getRoot() in a container.
   */
  @NonNull
  public static GuidesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidesListFragmentBinding>inflateInternal(inflater, R.layout.guides_list_fragment, null, false, component);
  }

  /**
   * view must be the root of a guides_list_fragment hierarchy, since the library result is cast to
   * this type.
   */
  @NonNull
  public static GuidesListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesListFragmentBinding)bind(component, view, R.layout.guides_list_fragment);
  }
}
