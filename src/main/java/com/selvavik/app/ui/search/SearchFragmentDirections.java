/*
 * Builds the two navigation requests that leave the search screen: ShowCategories, carrying a
 * category type, and ShowGuides, carrying a filter and optional metadata. Each request keeps its
 * arguments in a map filled by its constructor and setters; getArguments turns them into a Bundle,
 * choosing putParcelable or putSerializable from the argument's declared class. Non-null arguments
 * are checked at runtime, since the annotations alone do not stop a null. equals and hashCode
 * cover the arguments and the action id.
 */
package com.selvavik.app.ui.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.ui.helpers.CategoryType;
import com.selvavik.app.ui.helpers.Filter;

import java.io.Serializable;
import java.util.HashMap;

public class SearchFragmentDirections {
  private SearchFragmentDirections() {
  }

  @NonNull
  public static ShowCategories showCategories(@NonNull CategoryType type) {
    return new ShowCategories(type);
  }

  @NonNull
  public static ShowGuides showGuides(@NonNull Filter filter, @Nullable MetaData data) {
    return new ShowGuides(filter, data);
  }

  public static class ShowCategories implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ShowCategories(@NonNull CategoryType type) {
      // The @NonNull annotation is not enforced at runtime, so this check makes a null type fail
      // here, when the request is built.
      if (type == null) {
          throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public ShowCategories setType(@NonNull CategoryType type) {
      if (type == null) {
          throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        CategoryType type = (CategoryType) arguments.get("type");
        // The storage method follows the declared class: a Parcelable class, or a null value of
        // any class, goes through putParcelable; otherwise a Serializable class goes through
        // putSerializable.
        if (Parcelable.class.isAssignableFrom(CategoryType.class) || type == null) {
          __result.putParcelable("type", Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(CategoryType.class)) {
          __result.putSerializable("type", Serializable.class.cast(type));
        } else {
          // Raised only when the Bundle is built, which happens when the request is navigated, not
          // when it is created.
          throw new UnsupportedOperationException(CategoryType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showCategories;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CategoryType getType() {
      // The constructor and setType both reject null, so a request built through them never
      // returns null here.
      return (CategoryType) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowCategories that = (ShowCategories) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      // Values are compared after key presence, and the action id last; the null-safe form mirrors
      // hashCode, which maps a null type to 0.
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      // For a type whose hash is h, the result is (31 + h) * 31 + actionId.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowCategories(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }

  public static class ShowGuides implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * data is optional and stored even when null, so the data key is always present for
     * getArguments and equals.
     */
    private ShowGuides(@NonNull Filter filter, @Nullable MetaData data) {
      if (filter == null) {
          throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      this.arguments.put("data", data);
    }

    @NonNull
    public ShowGuides setFilter(@NonNull Filter filter) {
      if (filter == null) {
          throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      return this;
    }

    @NonNull
    public ShowGuides setData(@Nullable MetaData data) {
      this.arguments.put("data", data);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("filter")) {
        Filter filter = (Filter) arguments.get("filter");
        if (Parcelable.class.isAssignableFrom(Filter.class) || filter == null) {
          __result.putParcelable("filter", Parcelable.class.cast(filter));
        } else if (Serializable.class.isAssignableFrom(Filter.class)) {
          __result.putSerializable("filter", Serializable.class.cast(filter));
        } else {
          throw new UnsupportedOperationException(Filter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("data")) {
        MetaData data = (MetaData) arguments.get("data");
        // The shortcut buttons on the search screen pass null data, which takes the putParcelable
        // branch whatever MetaData implements; a tag selection passes a real value, stored
        // according to its class.
        if (Parcelable.class.isAssignableFrom(MetaData.class) || data == null) {
          __result.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(MetaData.class)) {
          __result.putSerializable("data", Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(MetaData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.showGuides;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Filter getFilter() {
      return (Filter) arguments.get("filter");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MetaData getData() {
      return (MetaData) arguments.get("data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ShowGuides that = (ShowGuides) object;
      if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
        return false;
      }
      if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
        return false;
      }
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      // A null data value equals only another null, so a request without metadata never matches
      // one for a specific tag.
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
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
      result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
      // Null data contributes 0; for example filter hash f, null data and action id a give ((31 +
      // f) * 31) * 31 + a.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowGuides(actionId=" + getActionId() + "){"
          + "filter=" + getFilter()
          + ", data=" + getData()
          + "}";
    }
  }
}
