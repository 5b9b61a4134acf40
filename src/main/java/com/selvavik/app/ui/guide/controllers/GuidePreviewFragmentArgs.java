/*
 * Holds the guide preview screen's two navigation arguments, an int guideId and a String code, in
 * a HashMap keyed by their names. fromBundle reads both from a Bundle and throws if either key is
 * absent. toBundle writes them back, and Builder creates an instance or copies an existing one.
 * Because every path that creates an instance puts both keys, the getters never unbox a missing
 * value.
 */
package com.selvavik.app.ui.guide.controllers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GuidePreviewFragmentArgs implements NavArgs {
    /**
     * Maps "guideId" to a boxed Integer and "code" to a String.
     */
    private final HashMap arguments = new HashMap();

    private GuidePreviewFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private GuidePreviewFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static GuidePreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
        GuidePreviewFragmentArgs __result = new GuidePreviewFragmentArgs();
        // The class loader is set before any read, as Bundle uses it when unparcelling its
        // contents.
        bundle.setClassLoader(GuidePreviewFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("guideId")) {
            int guideId;
            guideId = bundle.getInt("guideId");
            __result.arguments.put("guideId", guideId);
        } else {
            throw new IllegalArgumentException("Required argument \"guideId\" is missing and does not have an android:defaultValue");
        }
        // Only the key's presence is checked, so a "code" key mapped to null is accepted and
        // getCode then returns null.
        if (bundle.containsKey("code")) {
            String code;
            code = bundle.getString("code");
            __result.arguments.put("code", code);
        } else {
            throw new IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue");
        }
        return __result;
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

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Given how instances are built, both checks here always pass; the Bundle keys match those
        // fromBundle reads.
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GuidePreviewFragmentArgs that = (GuidePreviewFragmentArgs) object;
        // For each argument, presence is compared first and then the value. code is compared with
        // equals and treated as equal when both are null.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: guideId 5 and a null code give 31 * (31 * 1 + 5) + 0 = 1116.
        result = 31 * result + getGuideId();
        result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GuidePreviewFragmentArgs{"
            + "guideId=" + getGuideId()
            + ", code=" + getCode()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(int guideId, @NonNull String code) {
            this.arguments.put("guideId", guideId);
            this.arguments.put("code", code);
        }

        /**
         * Copies the original's map, so builder setters never change the original.
         */
        public Builder(@NonNull GuidePreviewFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public GuidePreviewFragmentArgs build() {
            // The private constructor copies the builder's map again, so later setter calls on the
            // builder don't affect instances already built.
            GuidePreviewFragmentArgs result = new GuidePreviewFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setGuideId(int guideId) {
            this.arguments.put("guideId", guideId);
            return this;
        }

        @NonNull
        public Builder setCode(@NonNull String code) {
            this.arguments.put("code", code);
            return this;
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
    }
}
