/*
 * Builds the navigation requests that leave the guides screen, each one pairing a fixed action id
 * with its arguments. Each class that carries arguments keeps them in a raw HashMap keyed by
 * argument name. Setters overwrite entries and return the same object for chaining. When
 * navigation reads a request, getArguments copies the present keys into a Bundle under the same
 * names. The restore request has no arguments and uses ActionOnlyNavDirections. equals, hashCode
 * and toString read through the getters, so two requests are equal when the action id and every
 * argument match.
 */
package com.selvavik.app.ui.guides.controllers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;

import java.util.HashMap;

/**
 * Offers only static factories; the private constructor keeps it from being instantiated.
 */
public class GuidesFragmentDirections {
  private GuidesFragmentDirections() {
  }

  @NonNull
  public static ShowPreview showPreview(int guideId, String code) {
    return new ShowPreview(guideId, code);
  }

  @NonNull
  public static ShowGuide showGuide(int guideId, boolean streaming, String chapterCode) {
    return new ShowGuide(guideId, streaming, chapterCode);
  }

  @NonNull
  public static ShowLanguageSelection showLanguageSelection(int guideId, String code) {
    return new ShowLanguageSelection(guideId, code);
  }

  @NonNull
  public static NavDirections showGuidesRestore() {
    return new ActionOnlyNavDirections(R.id.showGuidesRestore);
  }

  public static class ShowPreview implements NavDirections {
    /**
     * Maps argument names to boxed values; the same names become the Bundle keys. The constructor
     * fills both keys, so the containsKey checks below are true for any object made through the
     * factory.
     */
    private final HashMap arguments = new HashMap();

    private ShowPreview(int guideId, String code) {
      arguments.put("guideId", guideId);
      arguments.put("code", code);
    }

    @NonNull
    public ShowPreview setGuideId(int guideId) {
      this.arguments.put("guideId", guideId);
      return this;
    }

    @NonNull
    public ShowPreview setCode(String code) {
      this.arguments.put("code", code);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle on each call from whatever the map holds at that moment.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("guideId")) {
        // Unboxes the stored Integer; only ints are put under this key, so the cast holds.
        int guideId = (int) arguments.get("guideId");
        __outArguments.putInt("guideId", guideId);
      }
      if (arguments.containsKey("code")) {
        String code = (String) arguments.get("code");
        __outArguments.putString("code", code);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.showPreview;
    }

    public int getGuideId() {
      // Unboxes directly; the key is always present because the constructor stores it.
      return (int) arguments.get("guideId");
    }

    public String getCode() {
      return (String) arguments.get("code");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked") ShowPreview that = (ShowPreview) object;
      // Compares presence of each key before its value, so a key missing on one side counts as a
      // difference.
      if (arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
        return false;
      }
      if (getGuideId() != that.getGuideId()) {
        return false;
      }
      if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
        return false;
      }
      // Compares code null-safely: two nulls match, and one null against a string does not.
      if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the same fields equals checks, so equal requests hash alike; e.g. guideId 5 and
      // code null give 31*(31*1+5)+0 = 1116, then 31*1116 + actionId.
      result = 31 * result + getGuideId();
      result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowPreview(actionId=" + getActionId() + "){"
          + "guideId=" + getGuideId()
          + ", code=" + getCode()
          + "}";
    }
  }

  /**
   * Same shape as ShowPreview but bound to the language selection action.
   */
  public static class ShowLanguageSelection implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowLanguageSelection(int guideId, String code) {
      arguments.put("guideId", guideId);
      arguments.put("code", code);
    }

    @NonNull
    public ShowLanguageSelection setGuideId(int guideId) {
      this.arguments.put("guideId", guideId);
      return this;
    }

    @NonNull
    public ShowLanguageSelection setCode(String code) {
      this.arguments.put("code", code);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("guideId")) {
        int guideId = (int) arguments.get("guideId");
        __outArguments.putInt("guideId", guideId);
      }
      if (arguments.containsKey("code")) {
        String code = (String) arguments.get("code");
        __outArguments.putString("code", code);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // Only this id tells the request apart from a ShowPreview with the same arguments.
      return R.id.showLanguageSelection;
    }

    public int getGuideId() {
      return (int) arguments.get("guideId");
    }

    public String getCode() {
      return (String) arguments.get("code");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked") ShowLanguageSelection that = (ShowLanguageSelection) object;
      if (arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
        return false;
      }
      if (getGuideId() != that.getGuideId()) {
        return false;
      }
      if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
        return false;
      }
      if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getGuideId();
      result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowLanguageSelection(actionId=" + getActionId() + "){"
          + "guideId=" + getGuideId()
          + ", code=" + getCode()
          + "}";
    }
  }

  /**
   * Carries three arguments; streaming is stored as a boxed Boolean.
   */
  public static class ShowGuide implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowGuide(int guideId, boolean streaming, String chapterCode) {
      arguments.put("guideId", guideId);
      arguments.put("streaming", streaming);
      arguments.put("chapterCode", chapterCode);
    }

    @NonNull
    public ShowGuide setGuideId(int guideId) {
      this.arguments.put("guideId", guideId);
      return this;
    }

    @NonNull
    public ShowGuide setStreaming(boolean streaming) {
      this.arguments.put("streaming", streaming);
      return this;
    }

    @NonNull
    public ShowGuide setChapterCode(String chapterCode) {
      this.arguments.put("chapterCode", chapterCode);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("guideId")) {
        int guideId = (int) arguments.get("guideId");
        __outArguments.putInt("guideId", guideId);
      }
      if (arguments.containsKey("streaming")) {
        // Unboxes the Boolean stored by the constructor or setStreaming.
        boolean streaming = (boolean) arguments.get("streaming");
        __outArguments.putBoolean("streaming", streaming);
      }
      if (arguments.containsKey("chapterCode")) {
        String chapterCode = (String) arguments.get("chapterCode");
        __outArguments.putString("chapterCode", chapterCode);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.showGuide;
    }

    public int getGuideId() {
      return (int) arguments.get("guideId");
    }

    public boolean getStreaming() {
      // Unboxes the stored Boolean; the constructor always sets it.
      return (boolean) arguments.get("streaming");
    }

    public String getChapterCode() {
      return (String) arguments.get("chapterCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked") ShowGuide that = (ShowGuide) object;
      if (arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
        return false;
      }
      if (getGuideId() != that.getGuideId()) {
        return false;
      }
      if (arguments.containsKey("streaming") != that.arguments.containsKey("streaming")) {
        return false;
      }
      if (getStreaming() != that.getStreaming()) {
        return false;
      }
      if (arguments.containsKey("chapterCode") != that.arguments.containsKey("chapterCode")) {
        return false;
      }
      if (getChapterCode() != null ? !getChapterCode().equals(that.getChapterCode()) : that.getChapterCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getGuideId();
      // Hashes the boolean as 1 or 0 so it takes part like the other fields.
      result = 31 * result + (getStreaming() ? 1 : 0);
      result = 31 * result + (getChapterCode() != null ? getChapterCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowGuide(actionId=" + getActionId() + "){"
          + "guideId=" + getGuideId()
          + ", streaming=" + getStreaming()
          + ", chapterCode=" + getChapterCode()
          + "}";
    }
  }
}
