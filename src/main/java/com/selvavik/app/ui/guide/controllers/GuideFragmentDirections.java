/*
 * Describes the one navigation route from the guide screen to the player. showPlayer creates a
 * ShowPlayer that holds guideId, langCode and chapter. NavController reads the action id and the
 * argument bundle from it. langCode is rejected when null, both in the constructor and in its
 * setter, and the two int arguments are stored as given.
 */
package com.selvavik.app.ui.guide.controllers;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;

import java.util.HashMap;

public class GuideFragmentDirections {
  private GuideFragmentDirections() {
  }

  @NonNull
  public static ShowPlayer showPlayer(int guideId, @NonNull String langCode, int chapter) {
    return new ShowPlayer(guideId, langCode, chapter);
  }

  public static class ShowPlayer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ShowPlayer(int guideId, @NonNull String langCode, int chapter) {
      this.arguments.put("guideId", guideId);
      // The runtime check backs up the @NonNull annotation. GuideFragment passes the selected
      // language code here, so that code has to be set before a chapter is opened.
      if (langCode == null) {
        throw new IllegalArgumentException("Argument \"langCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("langCode", langCode);
      this.arguments.put("chapter", chapter);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ShowPlayer setGuideId(int guideId) {
      this.arguments.put("guideId", guideId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ShowPlayer setLangCode(@NonNull String langCode) {
      if (langCode == null) {
        throw new IllegalArgumentException("Argument \"langCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("langCode", langCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ShowPlayer setChapter(int chapter) {
      this.arguments.put("chapter", chapter);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("guideId")) {
        int guideId = (int) arguments.get("guideId");
        __result.putInt("guideId", guideId);
      }
      if (arguments.containsKey("langCode")) {
        String langCode = (String) arguments.get("langCode");
        __result.putString("langCode", langCode);
      }
      if (arguments.containsKey("chapter")) {
        int chapter = (int) arguments.get("chapter");
        __result.putInt("chapter", chapter);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Gives a fixed action id, so each ShowPlayer leads to the same destination.
      return R.id.showPlayer;
    }

    @SuppressWarnings("unchecked")
    public int getGuideId() {
      return (int) arguments.get("guideId");
    }

    @SuppressWarnings("unchecked")
    public String getLangCode() {
      return (String) arguments.get("langCode");
    }

    @SuppressWarnings("unchecked")
    public int getChapter() {
      return (int) arguments.get("chapter");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowPlayer that = (ShowPlayer) object;
      if (arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
        return false;
      }
      if (getGuideId() != that.getGuideId()) {
        return false;
      }
      if (arguments.containsKey("langCode") != that.arguments.containsKey("langCode")) {
        return false;
      }
      // A null-safe string comparison, although the constructor and setter never let langCode be
      // null.
      if (getLangCode() != null ? !getLangCode().equals(that.getLangCode()) : that.getLangCode() != null) {
        return false;
      }
      if (arguments.containsKey("chapter") != that.arguments.containsKey("chapter")) {
        return false;
      }
      if (getChapter() != that.getChapter()) {
        return false;
      }
      // The action id is the same constant for every instance, so this check never changes the
      // result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, guideId 5, langCode "en" and chapter 2 give ((((31 + 5) * 31 +
      // "en".hashCode()) * 31 + 2) * 31 + actionId).
      result = 31 * result + getGuideId();
      result = 31 * result + (getLangCode() != null ? getLangCode().hashCode() : 0);
      result = 31 * result + getChapter();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowPlayer(actionId=" + getActionId() + "){"
          + "guideId=" + getGuideId()
          + ", langCode=" + getLangCode()
          + ", chapter=" + getChapter()
          + "}";
    }
  }
}
