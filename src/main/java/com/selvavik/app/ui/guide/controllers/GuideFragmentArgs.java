/*
 * Holds the three navigation arguments that GuideFragment reads: guideId, streaming and
 * chapterCode. They are kept as boxed values in an untyped HashMap under string keys. fromBundle
 * requires each key and throws IllegalArgumentException for any that is missing, while toBundle
 * writes back only the keys that are present. Every constructor path fills all three keys, so the
 * typed getters always find a value. equals and hashCode compare key presence and the values.
 */
package com.selvavik.app.ui.guide.controllers;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GuideFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private GuideFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private GuideFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GuideFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GuideFragmentArgs __result = new GuideFragmentArgs();
    // Sets the class loader before any values are read from the bundle.
    bundle.setClassLoader(GuideFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("guideId")) {
      // Checks happen in a fixed order: guideId, then streaming, then chapterCode. The first
      // missing key decides which exception message is thrown.
      int guideId;
      guideId = bundle.getInt("guideId");
      __result.arguments.put("guideId", guideId);
    } else {
      throw new IllegalArgumentException("Required argument \"guideId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("streaming")) {
      boolean streaming;
      streaming = bundle.getBoolean("streaming");
      __result.arguments.put("streaming", streaming);
    } else {
      throw new IllegalArgumentException("Required argument \"streaming\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("chapterCode")) {
      String chapterCode;
      // The key can be present with a null value. A null chapterCode is accepted and stored as
      // null.
      chapterCode = bundle.getString("chapterCode");
      __result.arguments.put("chapterCode", chapterCode);
    } else {
      throw new IllegalArgumentException("Required argument \"chapterCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  public int getGuideId() {
    // The cast unboxes the stored Integer. Since every constructor path stores this key, the value
    // is not null here.
    return (int) arguments.get("guideId");
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  public boolean getStreaming() {
    return (boolean) arguments.get("streaming");
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  public String getChapterCode() {
    return (String) arguments.get("chapterCode");
  }

  @SuppressWarnings("unchecked")
  @SuppressLint("RestrictedApi")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("guideId")) {
      int guideId = (int) arguments.get("guideId");
      __result.putInt("guideId", guideId);
    }
    if (arguments.containsKey("streaming")) {
      boolean streaming = (boolean) arguments.get("streaming");
      __result.putBoolean("streaming", streaming);
    }
    if (arguments.containsKey("chapterCode")) {
      String chapterCode = (String) arguments.get("chapterCode");
      __result.putString("chapterCode", chapterCode);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    GuideFragmentArgs that = (GuideFragmentArgs) object;
    // Each argument is compared first by whether its key is present and then by its value.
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
    // This is a null-safe comparison, so two null chapter codes are equal.
    if (getChapterCode() != null ? !getChapterCode().equals(that.getChapterCode()) : that.getChapterCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier mix. For example, guideId 5, streaming true and chapterCode
    // null give ((31 + 5) * 31 + 1) * 31 = 34627.
    result = 31 * result + getGuideId();
    result = 31 * result + (getStreaming() ? 1 : 0);
    result = 31 * result + (getChapterCode() != null ? getChapterCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GuideFragmentArgs{"
        + "guideId=" + getGuideId()
        + ", streaming=" + getStreaming()
        + ", chapterCode=" + getChapterCode()
        + "}";
  }

  /**
   * Collects values in its own map. build() copies that map into a new GuideFragmentArgs, so later
   * setter calls on the Builder do not change args that were already built.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(int guideId, boolean streaming, String chapterCode) {
      this.arguments.put("guideId", guideId);
      this.arguments.put("streaming", streaming);
      this.arguments.put("chapterCode", chapterCode);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull GuideFragmentArgs original) {
      // Starts from a copy of the original's values, which can then be changed one at a time with
      // the setters.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public GuideFragmentArgs build() {
      GuideFragmentArgs result = new GuideFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setGuideId(int guideId) {
      this.arguments.put("guideId", guideId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setStreaming(boolean streaming) {
      this.arguments.put("streaming", streaming);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setChapterCode(String chapterCode) {
      this.arguments.put("chapterCode", chapterCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getGuideId() {
      return (int) arguments.get("guideId");
    }

    @SuppressWarnings("unchecked")
    public boolean getStreaming() {
      return (boolean) arguments.get("streaming");
    }

    @SuppressWarnings("unchecked")
    public String getChapterCode() {
      return (String) arguments.get("chapterCode");
    }
  }
}
