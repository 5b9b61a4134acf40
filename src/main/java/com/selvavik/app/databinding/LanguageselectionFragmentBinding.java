/*
 * Abstract data-binding base for the language-selection layout. It holds the info text view and
 * the languages list as final fields and keeps the bindable view model, while a subclass
 * implements setViewModel. Every static inflate and bind overload resolves to the
 * languageselection_fragment layout. The overloads without a component use DataBindingUtil's
 * default component, and the deprecated overloads take one explicitly.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.ui.download.LanguageSelectionViewModel;

public abstract class LanguageselectionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView info;

  @NonNull
  public final RecyclerView languages;

  /**
   * Protected so the subclass's setViewModel can write it directly; getViewModel reads the same
   * field.
   */
  @Bindable
  protected LanguageSelectionViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The two views arrive
   * already found and cast by the subclass, in this parameter order.
   */
  protected LanguageselectionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView info, RecyclerView languages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.languages = languages;
  }

  public abstract void setViewModel(@Nullable LanguageSelectionViewModel viewModel);

  @Nullable
  public LanguageSelectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LanguageselectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, supplying DataBindingUtil's default component instead
    // of a caller-chosen one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageselectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LanguageselectionFragmentBinding>inflateInternal(inflater, R.layout.languageselection_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageselectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageselectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a view hierarchy itself.
    return ViewDataBinding.<LanguageselectionFragmentBinding>inflateInternal(inflater, R.layout.languageselection_fragment, null, false, component);
  }

  @NonNull
  public static LanguageselectionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageselectionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from languageselection_fragment, since the lookup is
    // keyed by that layout id.
    return (LanguageselectionFragmentBinding)bind(component, view, R.layout.languageselection_fragment);
  }
}
