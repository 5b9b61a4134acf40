/*
 * Declares the typed view fields and the view model slot for the categories layout, plus static
 * factories that inflate the layout or bind an existing view. The factories only route to the data
 * binding library, which picks the concrete subclass for the layout and passes the views it found
 * into the protected constructor. Callers then set the view model through the abstract setter.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.ui.categories.CategoriesViewModel;

/**
 * Data binding base for categories_fragment: the search bar, the result list and the loading overlay.
 */
public abstract class CategoriesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progressBarHolder;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchBarText;

  @NonNull
  public final RecyclerView searchResults;

  @Bindable
  protected CategoriesViewModel mViewModel;

  /**
   * The subclass supplies the views from its slot array and the number of observable fields it
   * tracks. The view fields are final, so they never change after construction.
   */
  protected CategoriesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progressBarHolder, LinearLayout searchBar, EditText searchBarText, RecyclerView searchResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBarHolder = progressBarHolder;
    this.searchBar = searchBar;
    this.searchBarText = searchBarText;
    this.searchResults = searchResults;
  }

  /**
   * The implementing subclass stores the view model, marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CategoriesViewModel viewModel);

  @Nullable
  public CategoriesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoriesFragmentBinding>inflateInternal(inflater, R.layout.categories_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoriesFragmentBinding>inflateInternal(inflater, R.layout.categories_fragment, null, false, component);
  }

  @NonNull
  public static CategoriesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoriesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated categories_fragment layout, because the cast
    // expects this layout's binding.
    return (CategoriesFragmentBinding)bind(component, view, R.layout.categories_fragment);
  }
}
