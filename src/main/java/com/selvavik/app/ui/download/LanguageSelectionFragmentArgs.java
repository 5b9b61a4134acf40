/*
 * Carries the two navigation arguments, an integer guide id and a string code, that open the
 * language selection screen. fromBundle reads them from a Bundle into a private map and rejects a
 * bundle that lacks either key. toBundle writes whatever the map holds back out. The Builder fills
 * the same kind of map, either from scratch or by copying an existing instance. equals, hashCode
 * and toString all read through the typed getters.
 */
package com.selvavik.app.ui.download;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LanguageSelectionFragmentArgs implements NavArgs {
    /**
     * Keyed by the literal names "guideId" and "code". Every getter, toBundle and equals look
     * values up by these same strings, so a key must be spelled the same way everywhere.
     */
    private final HashMap arguments = new HashMap();

    private LanguageSelectionFragmentArgs() {
    }

    /**
     * Called by Builder.build with the builder's map. The entries are copied, so later Builder
     * setters do not change an instance that has already been built.
     */
    private LanguageSelectionFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static LanguageSelectionFragmentArgs fromBundle(Bundle bundle) {
        LanguageSelectionFragmentArgs __result = new LanguageSelectionFragmentArgs();
        // Set before any read so the bundle can unmarshal its contents with this app's class
        // loader.
        bundle.setClassLoader(LanguageSelectionFragmentArgs.class.getClassLoader());
        // Both arguments are required, so a missing key throws IllegalArgumentException instead of
        // falling back to a default. A "code" key that is present but holds null is still
        // accepted.
        if (bundle.containsKey("guideId")) {
            __result.arguments.put("guideId", bundle.getInt("guideId"));
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"guideId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("code")) {
            __result.arguments.put("code", bundle.getString("code"));
        } else {
            throw new IllegalArgumentException(
                    "Required argument \"code\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getGuideId() {
        // Unboxes the stored Integer back to an int.
        return (int) this.arguments.get("guideId");
    }

    public String getCode() {
        return (String) this.arguments.get("code");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Only keys present in the map are written, so an absent argument stays absent from the
        // bundle instead of turning into 0 or null.
        if (this.arguments.containsKey("guideId")) {
            __result.putInt("guideId", (int) this.arguments.get("guideId"));
        }
        if (this.arguments.containsKey("code")) {
            __result.putString("code", (String) this.arguments.get("code"));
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
        LanguageSelectionFragmentArgs that = (LanguageSelectionFragmentArgs) object;
        // Presence of each key is compared before its value, so an instance lacking a key never
        // equals one that holds it.
        if (this.arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
            return false;
        }
        if (getGuideId() != that.getGuideId()) {
            return false;
        }
        if (this.arguments.containsKey("code") != that.arguments.containsKey("code")) {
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
        // Mixes the values with the multiplier 31. For example, guideId 5 and a null code give
        // (31*1+5)*31+0 = 1116.
        result = 31 * result + getGuideId();
        result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LanguageSelectionFragmentArgs{"
                + "guideId=" + getGuideId()
                + ", code=" + getCode()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(int guideId, String code) {
            this.arguments.put("guideId", guideId);
            this.arguments.put("code", code);
        }

        /**
         * Copies every entry of an existing instance, so the copy can be changed and rebuilt
         * without touching the original.
         */
        public Builder(LanguageSelectionFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public LanguageSelectionFragmentArgs build() {
            LanguageSelectionFragmentArgs result = new LanguageSelectionFragmentArgs(arguments);
            return result;
        }

        public Builder setGuideId(int guideId) {
            this.arguments.put("guideId", guideId);
            return this;
        }

        public Builder setCode(String code) {
            this.arguments.put("code", code);
            return this;
        }

        public int getGuideId() {
            return (int) this.arguments.get("guideId");
        }

        public String getCode() {
            return (String) this.arguments.get("code");
        }
    }
}
