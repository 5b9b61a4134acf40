/*
 * Typed handle to info_fragment: a web view for content, a row holding two buttons, a version text
 * and a view-model slot. The static inflate and bind methods all resolve R.layout.info_fragment
 * through ViewDataBinding, and the overloads without a component use DataBindingUtil's default
 * component. The library then builds the subclass for the layout and passes the five views in
 * constructor order. Callers reach the views directly through the public final fields.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;
import com.selvavik.app.ui.info.InfoViewModel;

/**
 * Data binding base for info_fragment: the version line, the imprint/privacy switch and the content view.
 */
public abstract class InfoFragmentBinding extends ViewDataBinding {
  /**
   * Non-null as long as the layout keeps a WebView with this id; the field is set once, in the
   * constructor.
   */
  @NonNull
  public final WebView content;

  @NonNull
  public final LinearLayout contentSwitch;

  @NonNull
  public final Button imprint;

  @NonNull
  public final Button privacy;

  @NonNull
  public final TextView versionText;

  /**
   * Set only through the abstract setViewModel below; null until then.
   */
  @Bindable
  protected InfoViewModel mViewModel;

  /**
   * Parameter order (content, contentSwitch, imprint, privacy, versionText) must match the order
   * in which a subclass passes its mapped views; the types are the only check.
   */
  protected InfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView content, LinearLayout contentSwitch, Button imprint, Button privacy, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.contentSwitch = contentSwitch;
    this.imprint = imprint;
    this.privacy = privacy;
    this.versionText = versionText;
  }

  public abstract void setViewModel(@Nullable InfoViewModel viewModel);

  @Nullable
  public InfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static InfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the untyped component straight to inflateInternal; null is allowed.
   */
  @NonNull
  @Deprecated
  public static InfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoFragmentBinding>inflateInternal(inflater, R.layout.info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so the root comes back detached and without container layout params.
   */
  @NonNull
  @Deprecated
  public static InfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InfoFragmentBinding>inflateInternal(inflater, R.layout.info_fragment, null, false, component);
  }

  @NonNull
  public static InfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is only as sound as the view given: it must be an info_fragment root.
   */
  @NonNull
  @Deprecated
  public static InfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoFragmentBinding)bind(component, view, R.layout.info_fragment);
  }
}
