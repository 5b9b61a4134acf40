/*
 * Abstract data-binding base for the player layout. It exposes each id-bearing view as a final
 * field, plus the root as container, and holds the bindable player view model, while a subclass
 * implements setViewModel and supplies the views. The static inflate and bind overloads all target
 * player_fragment. The variants without a component fall back to DataBindingUtil's default
 * component.
 */
package com.selvavik.app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.selvavik.app.R;
import com.selvavik.app.ui.player.models.PlayerViewModel;

public abstract class PlayerFragmentBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0 of the mapped views, so it is the same view as the
   * binding's root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout controls;

  @NonNull
  public final TextView currentTime;

  /**
   * Guidelines are ConstraintLayout positioning aids that are not drawn; they appear here only
   * because each has an id.
   */
  @NonNull
  public final Guideline guidelineCenterVertical;

  @NonNull
  public final Guideline guidelineLeftVertical;

  @NonNull
  public final Guideline guidelineRightVertical;

  /**
   * GestureImageView comes from the gestures library, not the platform, so a layout view of
   * another type at this slot makes the subclass's cast throw.
   */
  @NonNull
  public final GestureImageView image;

  @NonNull
  public final ImageView imageOld;

  @NonNull
  public final ConstraintLayout imageOldContainer;

  @NonNull
  public final Guideline imageOldGuideLine;

  @NonNull
  public final ImageView imageOldMarker;

  @NonNull
  public final LinearLayout imageOldWrapper;

  @NonNull
  public final ImageView newImage;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final ImageButton play;

  /**
   * An AppCompat SwitchCompat rather than the platform Switch; the subclass casts slot 22 to this
   * exact type.
   */
  @NonNull
  public final SwitchCompat playAllSwitch;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final SeekBar seeker;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView totalTime;

  /**
   * A SurfaceView draws into its own surface rather than the normal view canvas, unlike the
   * ImageViews above.
   */
  @NonNull
  public final SurfaceView video;

  /**
   * Protected so the subclass's setter can assign it; getViewModel returns it, which is null until
   * set.
   */
  @Bindable
  protected PlayerViewModel mViewModel;

  /**
   * Parameters are sorted by field name, not by layout order, so callers must pass each view in
   * this exact sequence. Swapping same-typed arguments, such as the three vertical guidelines,
   * would still compile but wire the wrong views.
   */
  protected PlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ConstraintLayout controls, TextView currentTime,
      Guideline guidelineCenterVertical, Guideline guidelineLeftVertical,
      Guideline guidelineRightVertical, GestureImageView image, ImageView imageOld,
      ConstraintLayout imageOldContainer, Guideline imageOldGuideLine, ImageView imageOldMarker,
      LinearLayout imageOldWrapper, ImageView newImage, ImageButton next, ImageView overlay,
      ImageButton play, SwitchCompat playAllSwitch, ImageButton prev, SeekBar seeker, TextView title,
      ConstraintLayout titleContainer, TextView totalTime, SurfaceView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.controls = controls;
    this.currentTime = currentTime;
    this.guidelineCenterVertical = guidelineCenterVertical;
    this.guidelineLeftVertical = guidelineLeftVertical;
    this.guidelineRightVertical = guidelineRightVertical;
    this.image = image;
    this.imageOld = imageOld;
    this.imageOldContainer = imageOldContainer;
    this.imageOldGuideLine = imageOldGuideLine;
    this.imageOldMarker = imageOldMarker;
    this.imageOldWrapper = imageOldWrapper;
    this.newImage = newImage;
    this.next = next;
    this.overlay = overlay;
    this.play = play;
    this.playAllSwitch = playAllSwitch;
    this.prev = prev;
    this.seeker = seeker;
    this.title = title;
    this.titleContainer = titleContainer;
    this.totalTime = totalTime;
    this.video = video;
  }

  /**
   * Implemented by the subclass; the getter below reads the same protected field.
   */
  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root, so root should then be
    // non-null.
    return ViewDataBinding.<PlayerFragmentBinding>inflateInternal(inflater, R.layout.player_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<PlayerFragmentBinding>inflateInternal(inflater, R.layout.player_fragment, null, false, component);
  }

  @NonNull
  public static PlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from player_fragment, since the binding is looked up by that
    // layout id.
    return (PlayerFragmentBinding)bind(component, view, R.layout.player_fragment);
  }
}
