/*
 * Immutable record of one playable chapter: the guide and language, the chapter's index, id, name
 * and code, its media URI, and the GPS circles that trigger it. A null triggers array is replaced
 * with an empty one, so getGpsTriggers never returns null.
 */
package com.selvavik.app.ui.player.models;

import android.net.Uri;

import com.selvavik.app.data.GpsCircle;

public class PlaylistItem {
	private final int guideId;
	private final String lang;
	private final int chapterIndex;
	private final int chapterId;
	private final String name;
	private final Uri media;
	private final String chapterCode;
	private final GpsCircle[] gpsTriggers;
	
	public PlaylistItem(int guideId, String lang, int chapterIndex, int chapterId, String name, Uri media, String chapterCode, GpsCircle[] gpsTriggers) {
		this.guideId = guideId;
		this.lang = lang;
		this.chapterIndex = chapterIndex;
		this.chapterId = chapterId;
		this.name = name;
		this.media = media;
		this.chapterCode = chapterCode;
		// With the empty-array default, callers can loop over the triggers without checking for
		// null.
		if (gpsTriggers == null) {
			this.gpsTriggers = new GpsCircle[0];
		} else {
			this.gpsTriggers = gpsTriggers;
		}
	}
	
	public int getGuideId() {
		return guideId;
	}
	
	public String getLang() {
		return lang;
	}
	
	public int getChapterIndex() {
		return chapterIndex;
	}
	
	public int getChapterId() {
		return chapterId;
	}
	
	public String getName() {
		return name;
	}
	
	public Uri getMedia() {
		return media;
	}
	
	public String getChapterCode() {
		return chapterCode;
	}
	
	public GpsCircle[] getGpsTriggers() {
		return gpsTriggers;
	}
}
