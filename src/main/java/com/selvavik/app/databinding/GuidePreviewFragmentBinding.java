/*
 * Abstract data-binding class for guide_preview_fragment, exposing ten views as final fields:
 * three TextViews, two LinearLayouts, an ImageView, a Button, a FlexboxLayout, a CardView and a
 * WebView. Instances come only from the static inflate and bind methods. These default the binding
 * component through DataBindingUtil and name R.layout.guide_preview_fragment to ViewDataBinding.
 * The concrete subclass supplies the views through the protected constructor, and this class only
 * stores them.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.selvavik.app.R;

public abstract class GuidePreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView chapters;

  @NonNull
  public final Button download;

  @NonNull
  public final FlexboxLayout flags;

  @NonNull
  public final LinearLayout flagsAndDownload;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView mapContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Parameters are in alphabetical order of the field names, not in layout order. Several share a
   * type, so a subclass that passes two TextViews or two LinearLayouts in swapped positions still
   * compiles but binds the wrong views.
   */
  protected GuidePreviewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chapters, Button download, FlexboxLayout flags,
      LinearLayout flagsAndDownload, LinearLayout header, ImageView image, CardView mapContainer,
      TextView subtitle, TextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapters = chapters;
    this.download = download;
    this.flags = flags;
    this.flagsAndDownload = flagsAndDownload;
    this.header = header;
    this.image = image;
    this.mapContainer = mapContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.webView = webView;
  }

  public static GuidePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the returned object is whatever binding class inflateInternal
    // resolves for this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent for the layout parameters and, when attachToRoot is true, as the
    // view the result is added to.
    return ViewDataBinding.<GuidePreviewFragmentBinding>inflateInternal(inflater, R.layout.guide_preview_fragment, root, attachToRoot, component);
  }

  public static GuidePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout parameters of the root element are not resolved
    // against a container, and the view comes back unattached.
    return ViewDataBinding.<GuidePreviewFragmentBinding>inflateInternal(inflater, R.layout.guide_preview_fragment, null, false, component);
  }

  public static GuidePreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuidePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from guide_preview_fragment for this cast to hold.
    return (GuidePreviewFragmentBinding)bind(component, view, R.layout.guide_preview_fragment);
  }
}
