/*
 * Binds the guide_nfc_fragment layout, holding its ConstraintLayout root and the scanNfcTextView
 * child. inflate produces a detached view, adds it to the parent when asked, and passes it to
 * bind, which checks the one required child.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvavik.app.R;

public final class GuideNfcFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scanNfcTextView;

  private GuideNfcFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scanNfcTextView) {
    this.rootView = rootView;
    this.scanNfcTextView = scanNfcTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNfcFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNfcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does it, and that call needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_nfc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideNfcFragmentBinding bind(@NonNull View rootView) {
    TextView scanNfcTextView = ViewBindings.findChildViewById(rootView, R.id.scanNfcTextView);
    // When the id is absent under rootView, the error names it via getResourceName rather than
    // returning a binding with a null field.
    if (scanNfcTextView == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.scanNfcTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
    return new GuideNfcFragmentBinding((ConstraintLayout) rootView, scanNfcTextView);
  }

}
