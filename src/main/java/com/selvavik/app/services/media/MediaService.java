/*
 * Exposes one guide's chapters in one language as playable media items to media browser clients.
 * onGetRoot turns the client's hints into a colon-separated root id. onLoadChildren splits that id
 * back into its parts, loads the guide through the repository asynchronously and answers with one
 * item per chapter. The session created in onCreate supplies the token that clients connect
 * through, and onDestroy releases it.
 */
package com.selvavik.app.services.media;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.selvavik.app.data.Chapter;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;

import java.util.ArrayList;
import java.util.List;

public class MediaService extends MediaBrowserServiceCompat {
	/**
	 * Bundle keys that clients put into the root hints passed to onGetRoot.
	 */
	public static final String HINTS_GUIDEID = "guide_id";
	public static final String HINTS_LANGUAGE = "lang_code";
	public static final String HINTS_CHAPTER = "chapter_index";
	private MediaSessionCompat mediaSession;
	/**
	 * A parent id that onLoadChildren answers with an empty list.
	 */
	private static final String MY_EMPTY_MEDIA_ROOT_ID = "empty_root_id";
	private static final String MY_MEDIA_ROOT_ID = "media_root_id";
	private static final String TAG = MediaService.class.getSimpleName();
	private PlaybackStateCompat.Builder stateBuilder;

	@Override
	public void onCreate() {
		super.onCreate();
		mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);

		// These actions are advertised in the initial playback state that clients read from the
		// session.
		stateBuilder = new PlaybackStateCompat.Builder()
			.setActions(
				PlaybackStateCompat.ACTION_PLAY |
				PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
				PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
				PlaybackStateCompat.ACTION_SEEK_TO |
				PlaybackStateCompat.ACTION_PLAY_PAUSE |
				PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
			);
		mediaSession.setPlaybackState(stateBuilder.build());

		mediaSession.setCallback(new MediaSessionCallback());

		// Clients can only connect once the session token is set, so this must happen in onCreate.
		setSessionToken(mediaSession.getSessionToken());
	}

	@Override
	public void onDestroy() {
		// The session is released before the superclass tears the service down.
		mediaSession.release();
		super.onDestroy();
	}

	@Override
	public BrowserRoot onGetRoot(
		String clientPackageName,
		int clientUid,
		Bundle rootHints
	) {
		// Hints are read as strings, so the chapter index must also be sent as a string; a value
		// put as an int reads back as null. A client without hints gets the default root.
		if(rootHints == null)
			return new BrowserRoot(MY_MEDIA_ROOT_ID, null);
		String guideId = rootHints.getString(HINTS_GUIDEID);
		String language = rootHints.getString(HINTS_LANGUAGE);
		String chapterIndex = rootHints.getString(HINTS_CHAPTER);

		Logger.d(TAG,
			"onGetRoot(\"" +
				clientPackageName +
				"\", { guideId: \"" +
				guideId +
				"\", language: \"" +
				language +
				"\", chapterIndex: \"" +
				chapterIndex +
				"\"})"
		);

		// Fields are appended only while each earlier one is present. For example, guide "12",
		// language "en" and chapter "3" give "12:en:3". Guide "12" with no language gives "12" and
		// drops the chapter. Without a guide id the default root is returned.
		String rootId = MY_MEDIA_ROOT_ID;

		if(guideId != null) {
			rootId = guideId;

			if(language != null) {
				rootId += ":" + language;

				if(chapterIndex != null)
					rootId += ":" + chapterIndex;
			}
		}

		return new BrowserRoot(rootId, null);
	}

	@Override
	public void onLoadChildren(
		String parentId,
		Result<List<MediaBrowserCompat.MediaItem>> result
	) {
		if(MY_EMPTY_MEDIA_ROOT_ID.equals(parentId)) {
			result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
		} else if(MY_MEDIA_ROOT_ID.equals(parentId)) {
			result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
		} else {
			// For example, "12:en:3" splits into three parts; only the guide id and the language
			// are used here.
			String[] idParts = parentId.split(":");
			try {
				if(idParts.length >= 2) {
					// A guide id that is not a number throws NumberFormatException, which is
					// caught below and answered with an empty list.
					int guideId = Integer.parseInt(idParts[0]);
					String language = idParts[1];

					// detach is required because the result is sent later from the repository
					// callback; every path in the callback sends exactly one result.
					result.detach();
					GuidesRepository.getInstance().getGuide(this, guideId, null, (guide, exception) -> {
						// A guide that cannot be had sends an empty list.
						if(guide == null) {
							Logger.e(TAG, "onLoadChildren(" + parentId + ", result)", exception);
							result.sendResult(new ArrayList<>());
							return;
						}
						ChapterLanguage chapterLanguage = null;

						// The first language whose code equals the requested one wins; no match
						// sends an empty list.
						for(ChapterLanguage chapLang : guide.getLanguages()) {
							if(chapLang.getLangCode().equals(language)) {
								chapterLanguage = chapLang;
								break;
							}
						}

						if(chapterLanguage != null) {
							List<MediaBrowserCompat.MediaItem> chapters = new ArrayList<>();

							for(Chapter chapter : chapterLanguage.getChapters()) {
								MediaDescriptionCompat.Builder descBuilder = new MediaDescriptionCompat.Builder();
								// The media id has the same colon-separated shape as the root id,
								// with the chapter's order as its third field.
								descBuilder.setMediaId(guideId + ":" + chapterLanguage.getLangCode() + ":" + chapter.getOrder());
								descBuilder.setMediaUri(chapter.getMedia());
								descBuilder.setIconUri(chapter.getImage());
								descBuilder.setTitle(chapter.getName());
								// The subtitle shows the chapter number, not its order.
								descBuilder.setSubtitle(chapter.getNumber());

								chapters.add(new MediaBrowserCompat.MediaItem(descBuilder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
							}

							result.sendResult(chapters);
						} else {
							result.sendResult(new ArrayList<>());
						}
					});
				} else {
					Logger.e(TAG, "onLoadChildren(" + parentId + ", result): parentId does not contain all three fields.");
					result.sendResult(new ArrayList<>());
				}
			} catch(NumberFormatException ex) {
				Logger.e(TAG, "onLoadChildren(" + parentId + ", result)", ex);
				result.sendResult(new ArrayList<>());
			}
		}
	}

	/**
	 * Session callback for media-browser clients; no transport control is handled yet.
	 */
	private class MediaSessionCallback extends MediaSessionCompat.Callback {
	}
}
