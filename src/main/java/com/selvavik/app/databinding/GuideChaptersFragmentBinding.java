/*
 * Declares the chapter list field for the guide chapters layout, plus static factories that
 * inflate the layout or bind an existing view. Every factory delegates to the data binding
 * library, which creates the concrete subclass and passes in the list it found. The layout has no
 * bindable variable.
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
 * Data binding base for guide_chapters_fragment: the chapter list.
 */
public abstract class GuideChaptersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chapters;

  /**
   * Takes the located RecyclerView from the subclass. The final field is fixed from then on.
   */
  protected GuideChaptersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chapters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapters = chapters;
  }

  @NonNull
  public static GuideChaptersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root may be null and only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideChaptersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideChaptersFragmentBinding>inflateInternal(inflater, R.layout.guide_chapters_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GuideChaptersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideChaptersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideChaptersFragmentBinding>inflateInternal(inflater, R.layout.guide_chapters_fragment, null, false, component);
  }

  @NonNull
  public static GuideChaptersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideChaptersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of an inflated guide_chapters_fragment layout.
    return (GuideChaptersFragmentBinding)bind(component, view, R.layout.guide_chapters_fragment);
  }
}
