/*
 * Stores small settings in one private SharedPreferences file named after TAG, with typed save and
 * load helpers, and spreads int arrays over several keys. Saves use apply(), which updates memory
 * at once and writes to disk in the background.
 */
package com.selvavik.app.services.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class KeyValueService {

	public static final String VIDEO_ROTATION_LOCKED = "video_rotation_locked";

	public static final String OLD_GUIDES_DIR_RENAMED = "old_guides_dir_renamed";
	public static final String HUAWEI_HINT_SHOWN = "huawei_hint_shown";
	public static final String LOCAL_GUIDES_ORDER = "local_guides_order";
	private static final String TAG = "KeyValueService";

	public static void saveString(final Context context, final String key, final String value) {
		final SharedPreferences sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public static String loadString(final Context context, final String key) {
		return loadString(context, key, null);
	}

	/**
	 * Returns defaultValue when the key is absent; the two-argument overloads pass null and false.
	 */
	public static String loadString(final Context context, final String key, final String defaultValue) {
		final SharedPreferences sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sharedPref.getString(key, defaultValue);
	}

	public static void saveBoolean(final Context context, final String key, final boolean value) {
		final SharedPreferences sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static boolean loadBoolean(final Context context, final String key) {
		return loadBoolean(context, key, false);
	}

	public static boolean loadBoolean(final Context context, final String key, final boolean defaultValue) {
		final SharedPreferences sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		return sharedPref.getBoolean(key, defaultValue);
	}

	public static void saveIntArray(final Context context, final String key, final int[] intArray) {
		final SharedPreferences sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit();

		// An array is stored as a length key plus one key per index: saving [7, 3] under
		// local_guides_order writes local_guides_order_length = 2, local_guides_order_0 = 7 and
		// local_guides_order_1 = 3. Saving a shorter array later leaves the old higher index keys
		// in place, but reads stop at the stored length.
		editor.putInt(String.format("%s_length", key), intArray.length);
		for (int i = 0; i < intArray.length; ++i) {
			// The index keys use the root locale's digits, so they match on load whatever the
			// device language is then.
			editor.putInt(String.format(Locale.ROOT, "%s_%d", key, i), intArray[i]);
		}

		editor.apply();
	}

	public static int[] loadIntArray(final Context context, final String key) {
		final SharedPreferences sharedPref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

		// A missing length gives an empty array, and a missing index entry reads as -1.
		final int length = sharedPref.getInt(String.format("%s_length", key), 0);
		final int[] intArray = new int[length];
		for (int i = 0; i < length; ++i) {
			intArray[i] = sharedPref.getInt(String.format(Locale.ROOT, "%s_%d", key, i), -1);
		}

		return intArray;
	}
}
