/*
 * Declares the view fields shared by the portrait and landscape cover layouts, plus static
 * factories that inflate the layout or bind an existing view. The factories go through the data
 * binding library, which chooses the concrete subclass for whichever resource was inflated. The
 * constructor receives the views that subclass located. There is no bindable variable.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;

/**
 * Data binding base for guide_cover_fragment (portrait and landscape): the root container, the cover image, the title and the silent-guide hint.
 */
public abstract class GuideCoverFragmentBinding extends ViewDataBinding {
  /**
   * Holds the layout's root view itself, not a child of it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView hintWindow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes slot 0 as container and the id-mapped slots as the other views.
   */
  protected GuideCoverFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView hintWindow, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.hintWindow = hintWindow;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static GuideCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root may be null and only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideCoverFragmentBinding>inflateInternal(inflater, R.layout.guide_cover_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GuideCoverFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideCoverFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideCoverFragmentBinding>inflateInternal(inflater, R.layout.guide_cover_fragment, null, false, component);
  }

  @NonNull
  public static GuideCoverFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideCoverFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of an inflated guide_cover_fragment layout.
    return (GuideCoverFragmentBinding)bind(component, view, R.layout.guide_cover_fragment);
  }
}
