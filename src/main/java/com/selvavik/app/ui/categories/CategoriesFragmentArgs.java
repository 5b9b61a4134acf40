/*
 * Holds the single required argument of the categories screen, a CategoryType under the key
 * "type", and converts it between a Bundle and a typed object. The fragment reads its type through
 * fromBundle, which validates the bundle, and toBundle writes the value back out. The Builder
 * creates or copies arguments under the same non-null rule. equals, hashCode and toString depend
 * only on the stored type.
 */
package com.selvavik.app.ui.categories;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.selvavik.app.ui.helpers.CategoryType;

import java.io.Serializable;
import java.util.HashMap;

public class
CategoriesFragmentArgs implements NavArgs {

    /**
     * A raw map keyed by argument name. Only "type" is ever put here, either through fromBundle or
     * through the Builder.
     */
    private final HashMap arguments = new HashMap();

    private
    CategoriesFragmentArgs() { }

    private
    CategoriesFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so the Builder's map can change afterwards without touching this
        // instance.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static
    CategoriesFragmentArgs fromBundle(Bundle bundle) {
        CategoriesFragmentArgs __result = new CategoriesFragmentArgs();

        // Lets the bundle unmarshal app classes such as CategoryType with this app's class loader.
        bundle.setClassLoader(CategoriesFragmentArgs.class.getClassLoader());

        if (bundle.containsKey("type")) {
            // CategoryType is switched on as an enum in CategoriesViewModel, and every enum is
            // Serializable, so this check passes.
            if (!Parcelable.class.isAssignableFrom(CategoryType.class) &&
                    !Serializable.class.isAssignableFrom(CategoryType.class)) {

                throw new UnsupportedOperationException(
                        CategoryType.class.getName() +
                                " must implement Parcelable or Serializable or must be an Enum.");
            }

            CategoryType categoryType = (CategoryType)bundle.get("type");

            // A key that is present but holds null is rejected, the same as a missing key.
            if (categoryType == null) {
                throw new IllegalArgumentException(
                        "Argument \"type\"" +
                                " is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("type", categoryType);

        } else {
            throw new IllegalArgumentException(
                    "Required argument \"type\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @SuppressWarnings("unchecked")
    public CategoryType
    getType() {
        return (CategoryType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    public Bundle
    toBundle() {
        Bundle __outBundle = new Bundle();

        if (arguments.containsKey("type")) {
            CategoryType categoryType = (CategoryType) arguments.get("type");

            // The Parcelable path is used when CategoryType implements Parcelable or the value is
            // null. Otherwise the Serializable path is used, and a class with neither throws.
            if (Parcelable.class.isAssignableFrom(CategoryType.class) || categoryType == null) {
                __outBundle.putParcelable("type", Parcelable.class.cast(categoryType));

            } else if (Serializable.class.isAssignableFrom(CategoryType.class)) {
                __outBundle.putSerializable("type", Serializable.class.cast(categoryType));

            } else {
                throw new UnsupportedOperationException(
                        CategoryType.class.getName() +
                                " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        return __outBundle;
    }

    @Override
    public boolean
    equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()){
            return false;
        }

        CategoriesFragmentArgs that = (CategoriesFragmentArgs) object;

        // Key presence is compared first, so an absent key and a key holding null are told apart.
        if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
            return false;
        }

        // Null-safe comparison: two null types are equal, while a null and a non-null type are
        // not.
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int
    hashCode() {
        int result = 1;

        // For a type with hash h the result is 31 + h; with no type it is 31.
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);

        return result;
    }

    @Override
    public String
    toString() {
        return "CategoriesFragmentArgs{" +
                "type=" + getType() +
                "}";
    }

    public static class
    Builder {

        private final HashMap arguments = new HashMap();

        public
        Builder(CategoriesFragmentArgs args) {
            // Starts from a copy of the existing arguments, so setType changes only the new
            // builder.
            this.arguments.putAll(args.arguments);
        }

        public
        Builder(CategoryType type) {
            if (type == null) {
                throw new IllegalArgumentException(
                        "Argument \"type\" " +
                                "is marked as non-null but was passed a null value.");
            }

            this.arguments.put("type", type);
        }

        public CategoriesFragmentArgs
        build() {
            // Each build copies the map again, so one builder can produce several independent
            // instances.
            CategoriesFragmentArgs result = new CategoriesFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder
        setType(CategoryType type) {
            if (type == null) {
                throw new IllegalArgumentException(
                        "Argument \"type\" " +
                                "is marked as non-null but was passed a null value.");
            }

            this.arguments.put("type", type);
            return this;
        }

        @SuppressWarnings("unchecked")
        public CategoryType
        getType() {
            return (CategoryType) arguments.get("type");
        }
    }
}
