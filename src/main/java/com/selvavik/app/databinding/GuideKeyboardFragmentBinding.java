/*
 * Gives typed access to the keypad views of guide_keyboard_fragment: one TextView and twelve
 * buttons, namely ten digits plus back and ok. It also offers static factories that return the
 * binding. No view-model field or setter exists here, unlike the guide and guides bindings. Every
 * factory path goes through ViewDataBinding with R.layout.guide_keyboard_fragment, and the
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;

/**
 * Data binding base for guide_keyboard_fragment (portrait and landscape): the entered code and the keypad.
 */
public abstract class GuideKeyboardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button back;

  @NonNull
  public final Button numberEight;

  @NonNull
  public final Button numberFive;

  @NonNull
  public final Button numberFour;

  @NonNull
  public final Button numberNine;

  @NonNull
  public final Button numberOne;

  @NonNull
  public final Button numberSeven;

  @NonNull
  public final Button numberSix;

  @NonNull
  public final Button numberThree;

  @NonNull
  public final Button numberTwo;

  @NonNull
  public final Button numberZero;

  @NonNull
  public final Button ok;

  /**
   * The only TextView in the binding. This class attaches no listeners to the buttons, so the
   * owner must wire their clicks.
   */
  @NonNull
  public final TextView text;

  /**
   * Parameters follow alphabetical field order, not on-screen order. Each subclass passes every
   * button from its own slot, so reordering these parameters without changing the callers would
   * silently swap buttons.
   */
  protected GuideKeyboardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button back, Button numberEight, Button numberFive, Button numberFour, Button numberNine, Button numberOne, Button numberSeven, Button numberSix, Button numberThree, Button numberTwo, Button numberZero, Button ok, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.numberEight = numberEight;
    this.numberFive = numberFive;
    this.numberFour = numberFour;
    this.numberNine = numberNine;
    this.numberOne = numberOne;
    this.numberSeven = numberSeven;
    this.numberSix = numberSix;
    this.numberThree = numberThree;
    this.numberTwo = numberTwo;
    this.numberZero = numberZero;
    this.ok = ok;
    this.text = text;
  }

  /**
   * root is used only for layout params unless attachToRoot is true.
   */
  @NonNull
  public static GuideKeyboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as an untyped Object and hands it straight to inflateInternal with this
   * layout's id.
   */
  @NonNull
  @Deprecated
  public static GuideKeyboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideKeyboardFragmentBinding>inflateInternal(inflater, R.layout.guide_keyboard_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds getRoot() itself.
   */
  @NonNull
  public static GuideKeyboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideKeyboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GuideKeyboardFragmentBinding>inflateInternal(inflater, R.layout.guide_keyboard_fragment, null, false, component);
  }

  /**
   * view must be the root of a guide_keyboard_fragment hierarchy, in either orientation.
   */
  @NonNull
  public static GuideKeyboardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever the library bind returns for this layout id to the keyboard binding type.
   */
  @NonNull
  @Deprecated
  public static GuideKeyboardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideKeyboardFragmentBinding)bind(component, view, R.layout.guide_keyboard_fragment);
  }
}
