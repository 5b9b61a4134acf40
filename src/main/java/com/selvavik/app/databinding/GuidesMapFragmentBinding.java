/*
 * Wraps the guides_map_fragment layout. It exposes its two map-type buttons and a GuidesViewModel
 * slot, and offers static inflate and bind factories tied to R.layout.guides_map_fragment.
 * Overloads without a component delegate with DataBindingUtil.getDefaultComponent(). The subclass
 * resolves the buttons and implements setViewModel.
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

import com.selvavik.app.R;
import com.selvavik.app.ui.guides.models.GuidesViewModel;

/**
 * Data binding base for guides_map_fragment: the map-type buttons (the map itself is a child fragment).
 */
public abstract class GuidesMapFragmentBinding extends ViewDataBinding {
  /**
   * This button and mapTypeStandard get no listeners from this class; the owner wires their
   * clicks.
   */
  @NonNull
  public final Button mapTypeSatellite;

  @NonNull
  public final Button mapTypeStandard;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel. It is null until assigned.
   */
  @Bindable
  protected GuidesViewModel mViewModel;

  /**
   * The parameter order is satellite first, then standard. The subclass must match this order even
   * though its slot table lists standard first.
   */
  protected GuidesMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button mapTypeSatellite, Button mapTypeStandard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapTypeSatellite = mapTypeSatellite;
    this.mapTypeStandard = mapTypeStandard;
  }

  public abstract void setViewModel(@Nullable GuidesViewModel viewModel);

  @Nullable
  public GuidesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the view is added to it.
   */
  @NonNull
  public static GuidesMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesMapFragmentBinding>inflateInternal(inflater, R.layout.guides_map_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static GuidesMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidesMapFragmentBinding>inflateInternal(inflater, R.layout.guides_map_fragment, null, false, component);
  }

  /**
   * view must be the root of a guides_map_fragment hierarchy for the cast to succeed.
   */
  @NonNull
  public static GuidesMapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesMapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesMapFragmentBinding)bind(component, view, R.layout.guides_map_fragment);
  }
}
