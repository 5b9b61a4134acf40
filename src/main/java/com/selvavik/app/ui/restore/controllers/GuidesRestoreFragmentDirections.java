/*
 * Builds the navigation request for the showLanguageSelection action, carrying a guide id and an
 * optional language code. The static factory fills both arguments, the setters overwrite them, and
 * getArguments copies them into a Bundle for the destination. equals and hashCode cover the
 * arguments and the action id, so two requests with the same values compare equal.
 */
package com.selvavik.app.ui.restore.controllers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;

import java.util.HashMap;

public class GuidesRestoreFragmentDirections {
  private GuidesRestoreFragmentDirections() {
  }

  @NonNull
  public static ShowLanguageSelection showLanguageSelection(int guideId, @Nullable String code) {
    return new ShowLanguageSelection(guideId, code);
  }

  public static class ShowLanguageSelection implements NavDirections {
    /**
     * Raw map from argument name to value; the constructor always puts both keys, so each key
     * checked below is present even when its value is null.
     */
    private final HashMap arguments = new HashMap();

    private ShowLanguageSelection(int guideId, @Nullable String code) {
      this.arguments.put("guideId", guideId);
      this.arguments.put("code", code);
    }

    @NonNull
    public ShowLanguageSelection setGuideId(int guideId) {
      this.arguments.put("guideId", guideId);
      return this;
    }

    @NonNull
    public ShowLanguageSelection setCode(@Nullable String code) {
      this.arguments.put("code", code);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("guideId")) {
        // The stored value is a boxed Integer put by the constructor or setGuideId, so the cast
        // and unboxing succeed.
        int guideId = (int) arguments.get("guideId");
        __result.putInt("guideId", guideId);
      }
      if (arguments.containsKey("code")) {
        // A null code is still written, so the destination finds the key with a null value rather
        // than no key at all.
        String code = (String) arguments.get("code");
        __result.putString("code", code);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showLanguageSelection;
    }

    @SuppressWarnings("unchecked")
    public int getGuideId() {
      return (int) arguments.get("guideId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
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
      ShowLanguageSelection that = (ShowLanguageSelection) object;
      // Presence of each key is compared before its value, so a request lacking a key never equals
      // one that has it.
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
      // For guideId 5 and a null code the result is ((31 + 5) * 31 + 0) * 31 + actionId, that is
      // 34596 plus the action id.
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
}
