/*
 * Builds the two navigation actions that leave the language selection screen. ShowDownload carries
 * a guide id, a code and a languages string; ShowGuide carries a guide id, a streaming flag and a
 * chapter code. The static factory methods are the only way to create either action, because both
 * constructors are private, and the returned objects can then be adjusted through chained setters.
 * Each action keeps its values in a private map and converts them to a Bundle in getArguments,
 * which the navigation component pairs with the resource id from getActionId. equals and hashCode
 * cover the action id as well as the argument values.
 */
package com.selvavik.app.ui.download;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;

import java.util.HashMap;

public class LanguageSelectionFragmentDirections {
    /**
     * Private, so the class is only used through its static factory methods.
     */
    private LanguageSelectionFragmentDirections() {
    }

    /**
     * languages must not be null, and the ShowDownload constructor throws IllegalArgumentException
     * if it is. guideId and code are stored as given.
     */
    public static ShowDownload showDownload(int guideId,
            String code, @NonNull String languages) {
        return new ShowDownload(guideId, code, languages);
    }

    /**
     * No argument is checked here. A null chapterCode is stored and later written into the bundle
     * as a null string.
     */
    public static ShowGuide showGuide(int guideId, boolean streaming, String chapterCode) {
        return new ShowGuide(guideId, streaming, chapterCode);
    }

    public static class ShowDownload implements NavDirections {
        /**
         * The constructor always sets all three keys, so each getter finds a value and
         * getArguments writes all three.
         */
        private final HashMap arguments = new HashMap();

        private ShowDownload(int guideId, String code, @NonNull String languages) {
            this.arguments.put("guideId", guideId);
            this.arguments.put("code", code);
            // The check runs after guideId and code are stored, but the throw aborts construction,
            // so no half-filled object is returned.
            if (languages == null) {
                throw new IllegalArgumentException(
                        "Argument \"languages\" is marked as non-null but was passed a null"
                                + " value.");
            }
            this.arguments.put("languages", languages);
        }

        public ShowDownload setGuideId(int guideId) {
            this.arguments.put("guideId", guideId);
            return this;
        }

        public ShowDownload setCode(String code) {
            this.arguments.put("code", code);
            return this;
        }

        public ShowDownload setLanguages(@NonNull String languages) {
            if (languages == null) {
                throw new IllegalArgumentException(
                        "Argument \"languages\" is marked as non-null but was passed a null"
                                + " value.");
            }
            this.arguments.put("languages", languages);
            return this;
        }

        @Override
        public Bundle getArguments() {
            // Builds a new Bundle on each call. Each key present in the map is copied with its
            // typed put method, so the destination reads guideId as an int and the other two as
            // strings.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("guideId")) {
                __result.putInt("guideId", (int) this.arguments.get("guideId"));
            }
            if (this.arguments.containsKey("code")) {
                __result.putString("code", (String) this.arguments.get("code"));
            }
            if (this.arguments.containsKey("languages")) {
                __result.putString("languages", (String) this.arguments.get("languages"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation action. The navigation controller resolves it in the
            // navigation graph to find the target destination.
            return R.id.showDownload;
        }

        public int getGuideId() {
            return (int) this.arguments.get("guideId");
        }

        public String getCode() {
            return (String) this.arguments.get("code");
        }

        @NonNull
        public String getLanguages() {
            return (String) this.arguments.get("languages");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowDownload that = (ShowDownload) object;
            // Each argument is compared first by presence and then by value. The action id is
            // compared last, so both objects must also target the same action.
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
            if (this.arguments.containsKey("languages")
                    != that.arguments.containsKey("languages")) {
                return false;
            }
            if (getLanguages() != null ? !getLanguages().equals(that.getLanguages())
                    : that.getLanguages() != null) {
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
            // For example, guideId 5 with null code and null languages gives 36, then 1116, then
            // 34596. The final result is 31*34596 plus the action id.
            result = 31 * result + getGuideId();
            result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
            result = 31 * result + (getLanguages() != null ? getLanguages().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ShowDownload(actionId=" + getActionId() + "){"
                    + "guideId=" + getGuideId()
                    + ", code=" + getCode()
                    + ", languages=" + getLanguages()
                    + "}";
        }
    }

    public static class ShowGuide implements NavDirections {
        /**
         * Holds guideId, streaming and chapterCode as boxed values under those names. The
         * streaming flag is stored as a Boolean and unboxed by getStreaming.
         */
        private final HashMap arguments = new HashMap();

        private ShowGuide(int guideId, boolean streaming, String chapterCode) {
            this.arguments.put("guideId", guideId);
            this.arguments.put("streaming", streaming);
            this.arguments.put("chapterCode", chapterCode);
        }

        public ShowGuide setGuideId(int guideId) {
            this.arguments.put("guideId", guideId);
            return this;
        }

        public ShowGuide setStreaming(boolean streaming) {
            this.arguments.put("streaming", streaming);
            return this;
        }

        public ShowGuide setChapterCode(String chapterCode) {
            this.arguments.put("chapterCode", chapterCode);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("guideId")) {
                __result.putInt("guideId", (int) this.arguments.get("guideId"));
            }
            if (this.arguments.containsKey("streaming")) {
                // Written with putBoolean, so the destination reads a primitive boolean under
                // "streaming".
                __result.putBoolean("streaming", (boolean) this.arguments.get("streaming"));
            }
            if (this.arguments.containsKey("chapterCode")) {
                __result.putString("chapterCode", (String) this.arguments.get("chapterCode"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.showGuide;
        }

        public int getGuideId() {
            return (int) this.arguments.get("guideId");
        }

        public boolean getStreaming() {
            // The cast unboxes the stored Boolean. The constructor always puts this key, so the
            // value is present.
            return (boolean) this.arguments.get("streaming");
        }

        public String getChapterCode() {
            return (String) this.arguments.get("chapterCode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowGuide that = (ShowGuide) object;
            if (this.arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
                return false;
            }
            if (getGuideId() != that.getGuideId()) {
                return false;
            }
            if (this.arguments.containsKey("streaming")
                    != that.arguments.containsKey("streaming")) {
                return false;
            }
            // Both sides are unboxed primitives, so != compares the flag values.
            if (getStreaming() != that.getStreaming()) {
                return false;
            }
            if (this.arguments.containsKey("chapterCode")
                    != that.arguments.containsKey("chapterCode")) {
                return false;
            }
            if (getChapterCode() != null ? !getChapterCode().equals(that.getChapterCode())
                    : that.getChapterCode() != null) {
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
            // true contributes 1 and false contributes 0 to the mix.
            result = 31 * result + (getStreaming() ? 1 : 0);
            result = 31 * result + (getChapterCode() != null ? getChapterCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists the action id first, then the arguments in the same order getArguments writes
            // them.
            return "ShowGuide(actionId=" + getActionId() + "){"
                    + "guideId=" + getGuideId()
                    + ", streaming=" + getStreaming()
                    + ", chapterCode=" + getChapterCode()
                    + "}";
        }
    }
}
