/*
 * Wraps the guidesrestore_fragment layout. It exposes only its RecyclerView and offers static
 * inflate and bind factories tied to R.layout.guidesrestore_fragment. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). No model field or setter is declared.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;

/**
 * Data binding base for guidesrestore_fragment: the list of restorable guides.
 */
public abstract class GuidesrestoreFragmentBinding extends ViewDataBinding {
  /**
   * The only view exposed. Its adapter and layout manager are not set here, so the owner supplies
   * them.
   */
  @NonNull
  public final RecyclerView guides;

  /**
   * The subclass resolves the RecyclerView from the inflated views and passes it in.
   */
  protected GuidesrestoreFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView guides) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guides = guides;
  }

  /**
   * Attaches to root only when attachToRoot is true; otherwise root only provides layout params.
   */
  @NonNull
  public static GuidesrestoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesrestoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesrestoreFragmentBinding>inflateInternal(inflater, R.layout.guidesrestore_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() itself.
   */
  @NonNull
  public static GuidesrestoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesrestoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuidesrestoreFragmentBinding>inflateInternal(inflater, R.layout.guidesrestore_fragment, null, false, component);
  }

  /**
   * view must be the root of a guidesrestore_fragment hierarchy, or the cast fails.
   */
  @NonNull
  public static GuidesrestoreFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuidesrestoreFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesrestoreFragmentBinding)bind(component, view, R.layout.guidesrestore_fragment);
  }
}
