/*
 * Abstract data-binding base for the search layout. It exposes the buttons, guidelines, logo, text
 * field and results list as final fields and keeps the bindable search view model, while a
 * subclass implements setViewModel and supplies the views. Every static inflate and bind overload
 * resolves to search_fragment. The variants without a component use DataBindingUtil's default
 * component, and the deprecated variants take one explicitly.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.ui.search.SearchViewModel;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so it refers to the same view for
   * the binding's lifetime.
   */
  @NonNull
  public final Button closest;

  /**
   * Guidelines are ConstraintLayout positioning aids that are not drawn; they appear here only
   * because each has an id.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineHorizontal25;

  @NonNull
  public final Guideline guidelineHorizontal30;

  @NonNull
  public final Guideline guidelineHorizontal50;

  @NonNull
  public final Guideline guidelineHorizontal75;

  @NonNull
  public final Guideline guidelineHoriztonalCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Button language;

  @NonNull
  public final Button location;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button newest;

  @NonNull
  public final Button recommendation;

  /**
   * Being a RecyclerView, this shows no items until an adapter and a layout manager are attached
   * to it.
   */
  @NonNull
  public final RecyclerView searchResults;

  /**
   * An EditText, so callers read its current text from the view itself; nothing in this binding
   * copies it into the model.
   */
  @NonNull
  public final EditText searchText;

  @NonNull
  public final Button topic;

  /**
   * Protected so the subclass setter can assign it; getViewModel returns it, which is null until
   * set.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * Parameters follow field-name order, not layout order. Several share a type (eight Guidelines,
   * six Buttons), so passing them out of sequence still compiles but binds the wrong views.
   */
  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closest, Guideline guidelineCenter, Guideline guidelineHorizontal25,
      Guideline guidelineHorizontal30, Guideline guidelineHorizontal50,
      Guideline guidelineHorizontal75, Guideline guidelineHoriztonalCenter, Guideline guidelineLeft,
      Guideline guidelineRight, Button language, Button location, ImageView logo, Button newest,
      Button recommendation, RecyclerView searchResults, EditText searchText, Button topic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closest = closest;
    this.guidelineCenter = guidelineCenter;
    this.guidelineHorizontal25 = guidelineHorizontal25;
    this.guidelineHorizontal30 = guidelineHorizontal30;
    this.guidelineHorizontal50 = guidelineHorizontal50;
    this.guidelineHorizontal75 = guidelineHorizontal75;
    this.guidelineHoriztonalCenter = guidelineHoriztonalCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.language = language;
    this.location = location;
    this.logo = logo;
    this.newest = newest;
    this.recommendation = recommendation;
    this.searchResults = searchResults;
    this.searchText = searchText;
    this.topic = topic;
  }

  /**
   * Implemented by the subclass; the getter below reads the same protected field.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root, so root should then be non-null.
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must place the returned root in a hierarchy.
    return ViewDataBinding.<SearchFragmentBinding>inflateInternal(inflater, R.layout.search_fragment, null, false, component);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View view) {
    // Delegates using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from search_fragment, since the binding is looked
    // up by that layout id.
    return (SearchFragmentBinding)bind(component, view, R.layout.search_fragment);
  }
}
