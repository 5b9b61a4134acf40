/*
 * Holds the download screen's navigation arguments: an int guideId, a code string and a languages
 * string that must not be null. fromBundle reads the three keys from a Bundle and throws
 * IllegalArgumentException if any key is missing or languages is null. toBundle writes the present
 * keys back out. Builder creates an instance from values or copies an existing one. Values sit in
 * a raw HashMap keyed by argument name, and the getters cast them back out.
 */
package com.selvavik.app.ui.download;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class DownloadFragmentArgs implements NavArgs
{
    /**
     * Instances made by fromBundle or Builder hold all three keys. getGuideId unboxes its value,
     * so it would throw NullPointerException on a map without guideId.
     */
    private final HashMap arguments = new HashMap();

    private DownloadFragmentArgs()
    {
    }

    private DownloadFragmentArgs(HashMap argumentsMap)
    {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static DownloadFragmentArgs fromBundle(@NonNull Bundle bundle)
    {
        DownloadFragmentArgs __args = new DownloadFragmentArgs();
        // The class loader is set before any read so that values in the bundle unparcel with the
        // app's classes.
        bundle.setClassLoader(DownloadFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("guideId")) {
            int guideId;
            // Only presence is checked. Bundle.getInt gives 0 if the key holds a value of another
            // type.
            guideId = bundle.getInt("guideId");
            __args.arguments.put("guideId", guideId);
        } else {
            throw new IllegalArgumentException("Required argument \"guideId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("code")) {
            String code;
            // Unlike languages, a null code is accepted and stored.
            code = bundle.getString("code");
            __args.arguments.put("code", code);
        } else {
            throw new IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("languages")) {
            String languages;
            languages = bundle.getString("languages");
            if (languages == null) {
                throw new IllegalArgumentException("Argument \"languages\" is marked as non-null but was passed a null value.");
            }
            __args.arguments.put("languages", languages);
        } else {
            throw new IllegalArgumentException("Required argument \"languages\" is missing and does not have an android:defaultValue");
        }
        return __args;
    }

    public int getGuideId()
    {
        // The stored Integer is unboxed by the cast.
        return (int) arguments.get("guideId");
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public String getCode()
    {
        return (String) arguments.get("code");
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public String getLanguages()
    {
        return (String) arguments.get("languages");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle()
    {
        Bundle __outArgs = new Bundle();
        // Only keys that are present are written, so an instance read back with fromBundle fails
        // in the same way the original bundle would.
        if (arguments.containsKey("guideId")) {
            int guideId = (int) arguments.get("guideId");
            __outArgs.putInt("guideId", guideId);
        }
        if (arguments.containsKey("code")) {
            String code = (String) arguments.get("code");
            __outArgs.putString("code", code);
        }
        if (arguments.containsKey("languages")) {
            String languages = (String) arguments.get("languages");
            __outArgs.putString("languages", languages);
        }
        return __outArgs;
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
        DownloadFragmentArgs that = (DownloadFragmentArgs) object;
        // Each key is compared first by presence and then by value. Strings use equals, and two
        // nulls count as equal.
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
        if (arguments.containsKey("languages") != that.arguments.containsKey("languages")) {
            return false;
        }
        if (getLanguages() != null ? !getLanguages().equals(that.getLanguages()) : that.getLanguages() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Equal instances give equal hashes because the same three values are mixed in. For
        // example, guideId 3 with code and languages null gives 31+3=34, then 34*31=1054, then
        // 1054*31=32674.
        result = 31 * result + getGuideId();
        result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
        result = 31 * result + (getLanguages() != null ? getLanguages().hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "DownloadFragmentArgs{"
                + "guideId=" + getGuideId()
                + ", code=" + getCode()
                + ", languages=" + getLanguages()
                + "}";
    }

    /**
     * Collects arguments by name and turns them into a DownloadFragmentArgs through build.
     */
    public static class Builder
    {
        private final HashMap arguments = new HashMap();

        public Builder(int guideId, @NonNull String code, @NonNull String languages)
        {
            arguments.put("guideId", guideId);
            arguments.put("code", code);
            // As in fromBundle, code is not checked for null but languages is.
            if (languages == null) {
                throw new IllegalArgumentException("Argument \"languages\" is marked as non-null but was passed a null value.");
            }
            arguments.put("languages", languages);
        }

        public Builder(@NonNull DownloadFragmentArgs original)
        {
            // The entries are copied into this builder's own map, so setters here do not change
            // the original.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public DownloadFragmentArgs build()
        {
            // The map is copied again, so changes made to the builder after build do not reach
            // instances already built.
            DownloadFragmentArgs result = new DownloadFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setGuideId(int guideId)
        {
            this.arguments.put("guideId", guideId);
            return this;
        }

        @NonNull
        public Builder setCode(@NonNull String code)
        {
            this.arguments.put("code", code);
            return this;
        }

        @NonNull
        public Builder setLanguages(@NonNull String languages)
        {
            // This check still runs at run time despite the NonNull annotation, so a null from
            // code that ignores the annotation is refused.
            if (languages == null) {
                throw new IllegalArgumentException("Argument \"languages\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("languages", languages);
            return this;
        }

        public int getGuideId()
        {
            return (int) arguments.get("guideId");
        }

        @SuppressWarnings("ConstantConditions")
        @NonNull
        public String getCode()
        {
            return (String) arguments.get("code");
        }

        @SuppressWarnings("ConstantConditions")
        @NonNull
        public String getLanguages()
        {
            return (String) arguments.get("languages");
        }
    }
}
