/*
 * Describes the navigation from the guide preview to language selection. showLanguageSelection
 * wraps a guide id and code in a ShowLanguageSelection. The navigation controller reads this
 * through getActionId, which is the showLanguageSelection action, and getArguments, which packs
 * the two values under the same keys GuidePreviewFragmentArgs uses. GuidePreviewFragment builds it
 * when the download trigger fires.
 */
package com.selvavik.app.ui.guide.controllers;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;

import java.util.HashMap;

public class GuidePreviewFragmentDirections {
    /**
     * Never instantiated; the static factory is the only entry point.
     */
    private GuidePreviewFragmentDirections() {
    }

    @NonNull
    public static ShowLanguageSelection showLanguageSelection(int guideId,
            @NonNull String code) {
        return new ShowLanguageSelection(guideId, code);
    }

    public static class ShowLanguageSelection implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Both keys are always set here, and the setters only overwrite them, so the getters
         * always find a value.
         */
        private ShowLanguageSelection(int guideId, @NonNull String code) {
            this.arguments.put("guideId", guideId);
            this.arguments.put("code", code);
        }

        /**
         * Setters change this same object and return it for chaining.
         */
        @NonNull
        public ShowLanguageSelection setGuideId(int guideId) {
            this.arguments.put("guideId", guideId);
            return this;
        }

        @NonNull
        public ShowLanguageSelection setCode(@NonNull String code) {
            this.arguments.put("code", code);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on each call, so callers can't change the stored arguments
            // through it.
            Bundle __result = new Bundle();
            if (arguments.containsKey("guideId")) {
                int guideId = (int) arguments.get("guideId");
                __result.putInt("guideId", guideId);
            }
            if (arguments.containsKey("code")) {
                String code = (String) arguments.get("code");
                __result.putString("code", code);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            return R.id.showLanguageSelection;
        }

        @SuppressWarnings("unchecked")
        public int getGuideId() {
            return (int) arguments.get("guideId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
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
            // The action id is a fixed constant, so this check never differs between two instances
            // of this class.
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
            // Including the action id keeps hashCode consistent with equals, which also compares
            // it.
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
