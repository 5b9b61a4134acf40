/*
 * Abstract data-binding class for the guide_map_fragment layout, exposing its GPS trigger panel (a
 * ConstraintLayout) and four buttons as final fields. Callers get an instance only through the
 * static inflate and bind methods. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that names
 * R.layout.guide_map_fragment. So every inflate path ends in ViewDataBinding.inflateInternal and
 * every bind path ends in ViewDataBinding.bind, while the concrete subclass supplies the views.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;

public abstract class GuideMapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button chooseTriggerType;

  @NonNull
  public final ConstraintLayout gpsTriggerControls;

  @NonNull
  public final Button mapTypeSatellite;

  @NonNull
  public final Button mapTypeStandard;

  @NonNull
  public final Button showTriggerAreas;

  /**
   * Only a subclass can call this. It passes the views it located in this parameter order, and
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
   * fields from it.
   */
  protected GuideMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button chooseTriggerType, ConstraintLayout gpsTriggerControls, Button mapTypeSatellite,
      Button mapTypeStandard, Button showTriggerAreas) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseTriggerType = chooseTriggerType;
    this.gpsTriggerControls = gpsTriggerControls;
    this.mapTypeSatellite = mapTypeSatellite;
    this.mapTypeStandard = mapTypeStandard;
    this.showTriggerAreas = showTriggerAreas;
  }

  public static GuideMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed to inflateInternal as given, so with attachToRoot true the
    // inflated view is added to root.
    return ViewDataBinding.<GuideMapFragmentBinding>inflateInternal(inflater, R.layout.guide_map_fragment, root, attachToRoot, component);
  }

  public static GuideMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with a null root and attachToRoot false, so the returned
    // view has no parent and the caller must add it.
    return ViewDataBinding.<GuideMapFragmentBinding>inflateInternal(inflater, R.layout.guide_map_fragment, null, false, component);
  }

  public static GuideMapFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideMapFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from guide_map_fragment, since
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (GuideMapFragmentBinding)bind(component, view, R.layout.guide_map_fragment);
  }
}
