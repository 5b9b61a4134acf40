/*
 * Describes the navigation action from the categories screen to the guides screen, carrying a
 * Filter and a MetaData item. The fragment calls showGuides(Filter.Category, category) and passes
 * the result to NavController.navigate. navigate uses getActionId to pick the action and
 * getArguments for the bundle it delivers. Arguments stay in a map until getArguments packs each
 * one into a Bundle, so an unsupported argument type only fails at that point. equals and hashCode
 * cover both arguments and the action id.
 */
package com.selvavik.app.ui.categories;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.ui.helpers.Filter;

import java.io.Serializable;
import java.util.HashMap;

public class
CategoriesFragmentDirections {

    private
    CategoriesFragmentDirections() { }

    public static ShowGuides
    showGuides(Filter filter, MetaData data) {
        return new ShowGuides(filter,data);
    }

    public static class
    ShowGuides implements NavDirections {

        /**
         * Keys are "filter" and "data"; the constructor puts both, so both are present from the
         * start.
         */
        private final HashMap arguments = new HashMap();

        private
        ShowGuides(
                @NonNull Filter filter,
                @NonNull MetaData data) {

            // Only filter is checked for null here; data is stored as given.
            if (filter == null) {
                throw new IllegalArgumentException(
                        "Argument \"filter\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("filter", filter);
            this.arguments.put("data", data);
        }

        /**
         * Returns this so calls can be chained. A null filter is rejected just as in the
         * constructor.
         */
        @NonNull
        public ShowGuides
        setFilter(@NonNull Filter filter) {

            if (filter == null) {
                throw new IllegalArgumentException(
                        "Argument \"filter\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("filter", filter);
            return this;
        }

        @NonNull
        public ShowGuides
        setData(@NonNull MetaData data) {
            this.arguments.put("data", data);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public
        @NonNull Bundle getArguments() {
            Bundle __outBundle = new Bundle();

            // Each value is written as Parcelable when its class implements Parcelable or the
            // value is null. Otherwise it is written as Serializable, and a class with neither
            // throws UnsupportedOperationException.
            if (arguments.containsKey("filter")) {
                Filter filter = (Filter) arguments.get("filter");

                if (Parcelable.class.isAssignableFrom(Filter.class) || filter == null) {
                    __outBundle.putParcelable("filter", Parcelable.class.cast(filter));

                } else if (Serializable.class.isAssignableFrom(Filter.class)) {
                    __outBundle.putSerializable("filter", Serializable.class.cast(filter));

                } else {
                    throw new UnsupportedOperationException(
                            Filter.class.getName() +
                                    " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            // The same packing rules apply to data under the key "data".
            if (arguments.containsKey("data")) {
                MetaData data = (MetaData) arguments.get("data");

                if (Parcelable.class.isAssignableFrom(MetaData.class) || data == null) {
                    __outBundle.putParcelable("data", Parcelable.class.cast(data));

                } else if (Serializable.class.isAssignableFrom(MetaData.class)) {
                    __outBundle.putSerializable("data", Serializable.class.cast(data));

                } else {
                    throw new UnsupportedOperationException(
                            MetaData.class.getName() +
                                    " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        public @NonNull Filter
        getFilter() {
            return (Filter) arguments.get("filter");
        }

        @SuppressWarnings("unchecked")
        public @NonNull MetaData
        getData() {
            return (MetaData) arguments.get("data");
        }

        @Override
        public boolean
        equals(Object object) {

            if (this == object) {
                return true;
            }

            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ShowGuides that = (ShowGuides) object;

            // Key presence is compared before the values, so an absent key and a key holding null
            // are told apart.
            if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
                return false;
            }

            if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
                return false;
            }

            if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
                return false;
            }

            if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
                return false;
            }

            // getActionId here returns the constant R.id.showGuides, so two ShowGuides instances
            // match on this test.
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int
        hashCode() {
            int result = 1;

            result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
            result = 31 * result + (getData() != null ? getData().hashCode() : 0);
            // With filter hash f, data hash d and action id a, the result is 29791 + 961f + 31d +
            // a, computed in int arithmetic that may wrap.
            result = 31 * result + getActionId();

            return result;
        }

        @Override
        public String
        toString() {
            return "ShowGuides(actionId=" + getActionId() + "){" +
                    "filter=" + getFilter() +
                    ", data=" + getData() +
                    "}";
        }

        @Override
        public int
        getActionId() {
            // This id is what NavController.navigate looks up to perform the action.
            return R.id.showGuides;
        }
    }
}
