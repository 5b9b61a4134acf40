/*
 * Abstract data-binding class for guide_qr_fragment, exposing a CameraX PreviewView and a TextView
 * as final fields. Each static inflate and bind overload either takes a component or substitutes
 * DataBindingUtil.getDefaultComponent(). It then hands R.layout.guide_qr_fragment to
 * ViewDataBinding, which returns the concrete subclass.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;

public abstract class GuideQrFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView needCameraAccessTextView;

  @NonNull
  public final PreviewView preview;

  /**
   * Parameters are in field-name order, so needCameraAccessTextView comes before preview even
   * though the subclass maps preview to the lower slot.
   */
  protected GuideQrFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView needCameraAccessTextView, PreviewView preview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.needCameraAccessTextView = needCameraAccessTextView;
    this.preview = preview;
  }

  public static GuideQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always uses the default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideQrFragmentBinding>inflateInternal(inflater, R.layout.guide_qr_fragment, root, attachToRoot, component);
  }

  public static GuideQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuideQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the caller must add the returned root view itself.
    return ViewDataBinding.<GuideQrFragmentBinding>inflateInternal(inflater, R.layout.guide_qr_fragment, null, false, component);
  }

  public static GuideQrFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideQrFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the library's bind, so view must belong to guide_qr_fragment.
    return (GuideQrFragmentBinding)bind(component, view, R.layout.guide_qr_fragment);
  }
}
