/*
 * Holds the three arguments the player screen needs (guideId, langCode and chapter) in one map,
 * and converts them to and from an Android Bundle. fromBundle reads a bundle and fails fast: it
 * needs all three keys and rejects a null langCode. The nested Builder fills the same map up
 * front, lets values be replaced, and build copies the map into a new instance. The getters,
 * toBundle, equals, hashCode and toString all read that one map.
 */
package com.selvavik.app.ui.player.controllers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PlayerFragmentArgs implements NavArgs {
	/**
	 * Keys are the argument names; guideId and chapter are stored as boxed Integers and langCode
	 * as a String, which the getters unbox or cast back.
	 */
	private final HashMap arguments = new HashMap();

	private PlayerFragmentArgs() {
	}

	/**
	 * Copies the entries rather than sharing the Builder's map, so later setter calls on the
	 * Builder leave an already built instance unchanged.
	 */
	@SuppressWarnings("unchecked")
	private PlayerFragmentArgs(@NonNull HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static PlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
		PlayerFragmentArgs __result = new PlayerFragmentArgs();
		// Points the bundle at this class's loader before any value is read from it.
		bundle.setClassLoader(PlayerFragmentArgs.class.getClassLoader());
		// The keys are checked in the order guideId, langCode, chapter, and the first missing one
		// throws, so a partly filled instance is never returned.
		if (bundle.containsKey("guideId")) {
			int guideId;
			guideId = bundle.getInt("guideId");
			__result.arguments.put("guideId", guideId);
		}
		else {
			throw new IllegalArgumentException("Required argument \"guideId\" is missing and does not have an android:defaultValue");
		}
		if (bundle.containsKey("langCode")) {
			String langCode;
			langCode = bundle.getString("langCode");
			// A key that is present but holds null still fails, because langCode is declared
			// non-null.
			if (langCode == null) {
				throw new IllegalArgumentException("Argument \"langCode\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("langCode", langCode);
		}
		else {
			throw new IllegalArgumentException("Required argument \"langCode\" is missing and does not have an android:defaultValue");
		}
		if (bundle.containsKey("chapter")) {
			int chapter;
			chapter = bundle.getInt("chapter");
			__result.arguments.put("chapter", chapter);
		}
		else {
			throw new IllegalArgumentException("Required argument \"chapter\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public int getGuideId() {
		// The unboxing cast needs the key to be in the map; fromBundle and the Builder's
		// three-value constructor both store all three keys.
		return (int) arguments.get("guideId");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public String getLangCode() {
		return (String) arguments.get("langCode");
	}

	@SuppressWarnings("unchecked")
	public int getChapter() {
		return (int) arguments.get("chapter");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		// Only keys present in the map are written, so toBundle on a fromBundle result writes back
		// the same three entries.
		if (arguments.containsKey("guideId")) {
			int guideId = (int) arguments.get("guideId");
			__result.putInt("guideId", guideId);
		}
		if (arguments.containsKey("langCode")) {
			String langCode = (String) arguments.get("langCode");
			__result.putString("langCode", langCode);
		}
		if (arguments.containsKey("chapter")) {
			int chapter = (int) arguments.get("chapter");
			__result.putInt("chapter", chapter);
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
		PlayerFragmentArgs that = (PlayerFragmentArgs) object;
		// Each argument is compared first by whether its key is present and then by value;
		// langCode uses equals, while the ints use direct comparison.
		if (arguments.containsKey("guideId") != that.arguments.containsKey("guideId")) {
			return false;
		}
		if (getGuideId() != that.getGuideId()) {
			return false;
		}
		if (arguments.containsKey("langCode") != that.arguments.containsKey("langCode")) {
			return false;
		}
		if (getLangCode() != null ? !getLangCode().equals(that.getLangCode()) : that.getLangCode() != null) {
			return false;
		}
		if (arguments.containsKey("chapter") != that.arguments.containsKey("chapter")) {
			return false;
		}
		if (getChapter() != that.getChapter()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Folds the three values with multiplier 31 in the same order equals compares them. For
		// example, guideId 2, langCode hash h and chapter 3 give ((31 + 2) * 31 + h) * 31 + 3.
		result = 31 * result + getGuideId();
		result = 31 * result + (getLangCode() != null ? getLangCode().hashCode() : 0);
		result = 31 * result + getChapter();
		return result;
	}

	@Override
	public String toString() {
		return "PlayerFragmentArgs{"
				+ "guideId=" + getGuideId()
				+ ", langCode=" + getLangCode()
				+ ", chapter=" + getChapter()
				+ "}";
	}

	/**
	 * Builds an instance in code rather than from a Bundle; the first constructor takes every
	 * argument, so build always has all three keys.
	 */
	public static class Builder {
		private final HashMap arguments = new HashMap();

		public Builder(int guideId, @NonNull String langCode, int chapter) {
			this.arguments.put("guideId", guideId);
			if (langCode == null) {
				throw new IllegalArgumentException("Argument \"langCode\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("langCode", langCode);
			this.arguments.put("chapter", chapter);
		}

		@SuppressWarnings("unchecked")
		public Builder(@NonNull PlayerFragmentArgs original) {
			// Copies the original's entries, so setters on this builder do not change the
			// original.
			this.arguments.putAll(original.arguments);
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public PlayerFragmentArgs build() {
			PlayerFragmentArgs __result = new PlayerFragmentArgs(arguments);
			return __result;
		}

		@NonNull
		@SuppressWarnings("unchecked")
		public Builder setGuideId(int guideId) {
			this.arguments.put("guideId", guideId);
			return this;
		}

		@NonNull
		@SuppressWarnings("unchecked")
		public Builder setLangCode(@NonNull String langCode) {
			if (langCode == null) {
				throw new IllegalArgumentException("Argument \"langCode\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("langCode", langCode);
			return this;
		}

		@NonNull
		@SuppressWarnings("unchecked")
		public Builder setChapter(int chapter) {
			this.arguments.put("chapter", chapter);
			return this;
		}

		@SuppressWarnings("unchecked")
		public int getGuideId() {
			return (int) arguments.get("guideId");
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public String getLangCode() {
			return (String) arguments.get("langCode");
		}

		@SuppressWarnings("unchecked")
		public int getChapter() {
			return (int) arguments.get("chapter");
		}
	}
}
