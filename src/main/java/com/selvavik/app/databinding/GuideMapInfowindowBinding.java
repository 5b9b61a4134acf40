/*
 * Binds the guide_map_infowindow layout by finding its title, subtitle and texts views under a
 * LinearLayout root. Both inflate overloads inflate the layout detached, add it to a parent if
 * asked, and end in bind. bind either returns a complete binding or throws when any of the three
 * views is absent.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvavik.app.R;

public final class GuideMapInfowindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final TextView title;

  private GuideMapInfowindowBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle,
      @NonNull LinearLayout texts, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.texts = texts;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMapInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMapInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView does that below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.guide_map_infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMapInfowindowBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on failure, it still holds the id that was not
    // found. For example, if subtitle and texts exist but title does not, the message names title.
    int id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle != null) {
      id = R.id.texts;
      LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts != null) {
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          // This cast requires the layout's root view to be a LinearLayout.
          return new GuideMapInfowindowBinding((LinearLayout) rootView, subtitle, texts, title);
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name, instead
    // of producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
