/*
 * Builds the navigation requests that leave the home screen. showSearch and showInfo carry only an
 * action id. showLocalGuides returns a mutable object holding a required Filter and an optional
 * MetaData in a map, which getArguments copies into a Bundle under the same keys. The constructor
 * puts both keys and the setters only overwrite them, so every ShowLocalGuides holds both entries.
 */
package com.selvavik.app.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.selvavik.app.R;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.ui.helpers.Filter;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections showSearch() {
    return new ActionOnlyNavDirections(R.id.showSearch);
  }

  @NonNull
  public static ShowLocalGuides showLocalGuides(@NonNull Filter filter, @Nullable MetaData data) {
    return new ShowLocalGuides(filter, data);
  }

  @NonNull
  public static NavDirections showInfo() {
    return new ActionOnlyNavDirections(R.id.showInfo);
  }

  public static class ShowLocalGuides implements NavDirections {
    /**
     * Raw map from argument name to value; a null data value is stored rather than omitted.
     */
    private final HashMap arguments = new HashMap();

    private ShowLocalGuides(@NonNull Filter filter, @Nullable MetaData data) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filter", filter);
      this.arguments.put("data", data);
    }

    /**
     * Changes this instance in place and returns it for chaining, which also changes its equals
     * and hashCode results.
     */
    @NonNull
    public ShowLocalGuides setFilter(@NonNull Filter filter) {
      if (filter == null) {
        throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("filter", filter);
        return this;
      }
    }

    @NonNull
    public ShowLocalGuides setData(@Nullable MetaData data) {
      this.arguments.put("data", data);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (this.arguments.containsKey("filter")) {
        Filter filter = (Filter) this.arguments.get("filter");
        // Filter is an enum, so it is Serializable and not Parcelable; with the non-null filter
        // enforced on entry, this branch goes to putSerializable.
        if (Parcelable.class.isAssignableFrom(Filter.class) || filter == null) {
          __outArguments.putParcelable("filter", Parcelable.class.cast(filter));
        } else if (Serializable.class.isAssignableFrom(Filter.class)) {
          __outArguments.putSerializable("filter", Serializable.class.cast(filter));
        } else {
          throw new UnsupportedOperationException(Filter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (this.arguments.containsKey("data")) {
        MetaData data = (MetaData) this.arguments.get("data");
        // A null data value takes the first branch and is stored as a null Parcelable, whatever
        // type MetaData is.
        if (Parcelable.class.isAssignableFrom(MetaData.class) || data == null) {
          __outArguments.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(MetaData.class)) {
          __outArguments.putSerializable("data", Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(MetaData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @NonNull
    public Filter getFilter() {
      return (Filter) this.arguments.get("filter");
    }

    @Nullable
    public MetaData getData() {
      return (MetaData) this.arguments.get("data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ShowLocalGuides that = (ShowLocalGuides) object;

      // Key presence is compared before the values, so a missing key and a key mapped to null are
      // not treated alike.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines filter, data and action id as ((31 + f) * 31 + d) * 31 + id, with 0 for a null
      // value; for example, hash codes f = 2, d = 0 and id = 5 give (33 * 31) * 31 + 5 = 31718.
      result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ShowLocalGuides(actionId=" + getActionId() + "){"
          + "filter=" + getFilter()
          + ", data=" + getData()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for every instance, used by equals, hashCode and the NavController to
      // choose the destination.
      return R.id.showLocalGuides;
    }
  }
}
