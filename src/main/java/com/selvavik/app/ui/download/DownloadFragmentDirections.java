/*
 * Describes the navigation action from the download screen to the guide screen. showGuide builds a
 * ShowGuide holding guideId, a streaming flag and a chapterCode that may be null. The setters
 * overwrite single values and return the same object, so calls can be chained. getArguments turns
 * the values into a Bundle, and getActionId names the action. DownloadFragment uses it with
 * streaming false and no chapter code.
 */
package com.selvavik.app.ui.download;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class DownloadFragmentDirections
{
    /**
     * The class only serves as a holder for the static showGuide factory.
     */
    private DownloadFragmentDirections()
    {
    }

    @NonNull
    public static ShowGuide showGuide(int guideId, boolean streaming, @Nullable String chapterCode)
    {
        return new ShowGuide(guideId, streaming, chapterCode);
    }

    public static class ShowGuide implements NavDirections
    {
        /**
         * The constructor puts all three keys and the setters only overwrite them. So getGuideId
         * and getStreaming always find a value to unbox.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowGuide(int guideId, boolean streaming, @Nullable String chapterCode)
        {
            this.arguments.put("guideId", guideId);
            this.arguments.put("streaming", streaming);
            // A null chapterCode is stored under its key. containsKey stays true, so getArguments
            // still writes the key, with a null string.
            this.arguments.put("chapterCode", chapterCode);
        }

        @NonNull
        public ShowGuide setGuideId(int guideId)
        {
            this.arguments.put("guideId", guideId);
            return this;
        }

        @NonNull
        public ShowGuide setStreaming(boolean streaming)
        {
            this.arguments.put("streaming", streaming);
            return this;
        }

        @NonNull
        public ShowGuide setChapterCode(@Nullable String chapterCode)
        {
            this.arguments.put("chapterCode", chapterCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments()
        {
            Bundle __outArgs = new Bundle();
            if (arguments.containsKey("guideId")) {
                int guideId = (int) arguments.get("guideId");
                __outArgs.putInt("guideId", guideId);
            }
            if (arguments.containsKey("streaming")) {
                boolean streaming = (boolean) arguments.get("streaming");
                __outArgs.putBoolean("streaming", streaming);
            }
            if (arguments.containsKey("chapterCode")) {
                String chapterCode = (String) arguments.get("chapterCode");
                // putString accepts null, so the receiving side sees the key present with no
                // value.
                __outArgs.putString("chapterCode", chapterCode);
            }
            return __outArgs;
        }

        public int getGuideId()
        {
            return (int) arguments.get("guideId");
        }

        public boolean getStreaming()
        {
            return (boolean) arguments.get("streaming");
        }

        @SuppressWarnings("ConstantConditions")
        @Nullable
        public String getChapterCode()
        {
            return (String) arguments.get("chapterCode");
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public boolean equals(Object object)
        {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowGuide that = (ShowGuide) object;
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
            // Two null chapter codes count as equal, but a null and a non-null one do not.
            if (getChapterCode() != null ? !getChapterCode().equals(that.getChapterCode()) : that.getChapterCode() != null) {
                return false;
            }
            // The action id is also compared, so two actions with the same arguments are equal
            // only if they lead to the same destination.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            int result = 1;
            result = 31 * result + getGuideId();
            result = 31 * result + (getStreaming() ? 1 : 0);
            result = 31 * result + (getChapterCode() != null ? getChapterCode().hashCode() : 0);
            // For guideId 5, streaming false and chapterCode null, this gives 31+5=36, then
            // 36*31=1116, then 1116*31=34596. That is multiplied by 31 again and the action id is
            // added.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString()
        {
            return "ShowGuide(actionId=" + getActionId() + "){"
                    + "guideId=" + getGuideId()
                    + ", streaming=" + getStreaming()
                    + ", chapterCode=" + getChapterCode()
                    + "}";
        }

        @Override
        public int getActionId()
        {
            // The navigation controller looks up this id in the graph to find where the action
            // goes.
            return R.id.showGuide;
        }
    }
}
