/*
 * Holds the guides screen's two navigation arguments, a Filter under "filter" and a MetaData under
 * "data", in a raw HashMap. fromBundle reads both keys from a Bundle and throws when either key is
 * missing or when the filter is null. toBundle writes each present key back as a Parcelable or
 * Serializable, depending on the class. The Builder creates a new map or copies an existing one,
 * applying the same non-null rule to the filter. equals tells a missing key apart from a null
 * value, while hashCode treats the two alike.
 */
package com.selvavik.app.ui.guides.controllers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.selvavik.app.data.MetaData;
import com.selvavik.app.ui.helpers.Filter;

import java.io.Serializable;
import java.util.HashMap;

public class GuidesFragmentArgs implements NavArgs {
	/**
	 * The "data" entry may hold null. fromBundle, the Builder constructor and setFilter all reject
	 * a null filter.
	 */
	private final HashMap arguments = new HashMap();

	private GuidesFragmentArgs() {
	}

	private GuidesFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@SuppressWarnings("unchecked")
	public static GuidesFragmentArgs fromBundle(Bundle bundle) {
		GuidesFragmentArgs __result = new GuidesFragmentArgs();
		// The class loader is set so the Bundle can unmarshal the app's own Filter and MetaData
		// classes.
		bundle.setClassLoader(GuidesFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("filter")) {
			// This runtime type check throws if Filter implements neither interface. Enums are
			// Serializable, so they pass.
			if (!Parcelable.class.isAssignableFrom(Filter.class) && !Serializable.class.isAssignableFrom(Filter.class)) {
				throw new UnsupportedOperationException(Filter.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			Filter filter;
			filter = (Filter) bundle.get("filter");
			if (filter == null) {
				throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("filter", filter);
		} else {
			throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
		}
		// The "data" key must be present like "filter", but unlike "filter" a null value is
		// accepted.
		if (bundle.containsKey("data")) {
			if (!Parcelable.class.isAssignableFrom(MetaData.class) && !Serializable.class.isAssignableFrom(MetaData.class)) {
				throw new UnsupportedOperationException(MetaData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			MetaData data;
			data = (MetaData) bundle.get("data");
			__result.arguments.put("data", data);
		} else {
			throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public Filter getFilter() {
		return (Filter) arguments.get("filter");
	}

	@SuppressWarnings("unchecked")
	public MetaData getData() {
		return (MetaData) arguments.get("data");
	}

	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("filter")) {
			Filter filter = (Filter) arguments.get("filter");
			// A null value always goes through putParcelable, since casting null succeeds for
			// either interface. A Filter class that is only Serializable goes through
			// putSerializable. Keys absent from the map are left out of the bundle.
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
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		GuidesFragmentArgs that = (GuidesFragmentArgs) object;
		// Key presence is compared first. The getters return null both for a missing key and for a
		// null value, so this check is what tells the two apart.
		if (arguments.containsKey("filter") != that.arguments.containsKey("filter")) {
			return false;
		}
		if (getFilter() != null ? !getFilter().equals(that.getFilter()) : that.getFilter() != null) {
			return false;
		}
		if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
			return false;
		}
		return getData() != null ? getData().equals(that.getData()) : that.getData() == null;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Uses the usual factor of 31. For example, a null filter and null data give 31 × (31 × 1
		// + 0) + 0 = 961.
		result = 31 * result + (getFilter() != null ? getFilter().hashCode() : 0);
		result = 31 * result + (getData() != null ? getData().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "GuidesFragmentArgs{"
				+ "filter=" + getFilter()
				+ ", data=" + getData()
				+ "}";
	}

	public static class Builder {
		private final HashMap arguments = new HashMap();

		/**
		 * The entries are copied, so setters called on this Builder do not change the original
		 * args.
		 */
		public Builder(GuidesFragmentArgs original) {
			this.arguments.putAll(original.arguments);
		}

		/**
		 * A null filter throws at once, while data may be null.
		 */
		public Builder(Filter filter, MetaData data) {
			if (filter == null) {
				throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("filter", filter);
			this.arguments.put("data", data);
		}

		public GuidesFragmentArgs build() {
			// The private constructor copies the map again, so later setter calls on this Builder
			// leave the built args unchanged.
			GuidesFragmentArgs result = new GuidesFragmentArgs(arguments);
			return result;
		}

		@NonNull
		public Builder setFilter(@NonNull Filter filter) {
			if (filter == null) {
				throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("filter", filter);
			return this;
		}

		@NonNull
		public Builder setData(MetaData data) {
			this.arguments.put("data", data);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public Filter getFilter() {
			return (Filter) arguments.get("filter");
		}

		@SuppressWarnings("unchecked")
		public MetaData getData() {
			return (MetaData) arguments.get("data");
		}
	}
}
