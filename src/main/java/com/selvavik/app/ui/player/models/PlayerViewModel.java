/*
 * Backs the player screen: for its whole lifetime it stays bound to MultimediaService, loads a
 * guide through GuidesRepository, picks the requested chapter in the chosen language, and
 * publishes the title, media URIs, media type, neighbouring-chapter flags and timing through
 * LiveData. setMedia must be called to move the state from prepping through loading to success or
 * error. The UI then observes the getters and writes playback state (playing, current time,
 * comparison slider, auto-play) back through the setters. getDownloadDate reads the guide field,
 * which is set only once the repository callback succeeds.
 */
package com.selvavik.app.ui.player.models;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvavik.app.data.Chapter;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.ui.helpers.LoadingState;

import java.util.ArrayList;

import org.threeten.bp.OffsetDateTime;

public class PlayerViewModel extends AndroidViewModel implements ServiceConnection {
	private static final String TAG = PlayerViewModel.class.getSimpleName();
	
	/**
	 * Chosen in initCurrentChapter: COMPARISON when the chapter has an old image, otherwise IMAGE
	 * when the media name ends in "mp3", otherwise VIDEO.
	 */
	public enum MediaType {
		IMAGE, COMPARISON, VIDEO
	}
	
	// Data
	private Guide guide;
	/**
	 * Found by language code in setMedia; the order of its chapter array decides which chapters
	 * count as previous and next.
	 */
	private ChapterLanguage language;
	
	private Chapter previousChapter;
	private Chapter chapter;
	/**
	 * Chapters that come after the current one in array order; rebuilt on every
	 * initCurrentChapter.
	 */
	private ArrayList<Chapter> nextChapters = new ArrayList<>();
	
	// region State Live Data
	
	private final MutableLiveData<LoadingState> state = new MutableLiveData<>(LoadingState.prepping());
	private final MutableLiveData<MediaType> mediaType = new MutableLiveData<>();
	
	private final MutableLiveData<String> title = new MutableLiveData<>();
	private final MutableLiveData<Boolean> hasPrevious = new MutableLiveData<>(false);
	private final MutableLiveData<Boolean> hasNext = new MutableLiveData<>(false);
	private final MutableLiveData<Boolean> allowAutoPlay = new MutableLiveData<>(false);
	private final MutableLiveData<Boolean> controlPanelVisible = new MutableLiveData<>(true);
	private final MutableLiveData<Integer> chapterIndex = new MutableLiveData<>();
	private final MutableLiveData<Uri> media = new MutableLiveData<>();
	private final MutableLiveData<Uri> image = new MutableLiveData<>();
	private final MutableLiveData<Uri> imageComparison = new MutableLiveData<>();
	/**
	 * Reset to 0.5 whenever a chapter is loaded, and changed by setImageComparisonPosition.
	 */
	private final MutableLiveData<Float> imageComparisonPosition = new MutableLiveData<>(0.5f);
	
	private final MutableLiveData<Boolean> autoPlayEnabled = new MutableLiveData<>(false);
	/**
	 * Starts true, so togglePlaying has a non-null value to negate.
	 */
	private final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>(true);
	private final MutableLiveData<Long> currentTime = new MutableLiveData<>(0L);
	private final MutableLiveData<Long> totalTime = new MutableLiveData<>(0L);
	
	/**
	 * Copied from the guide on load and returned by isSilent; false before any guide arrives.
	 */
	private boolean isSilent = false;
	
	// endregion
	
	// region Lifecycle
	
	public PlayerViewModel(@NonNull Application application) {
		super(application);
		Logger.d(TAG, "onConstructor (" + this.hashCode() + ")");
		// Binding here and unbinding in onCleared ties the service connection to the view model's
		// lifetime; BIND_AUTO_CREATE creates the service if it is not already running.
		getApplication().bindService(new Intent(getApplication(), MultimediaService.class), this, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onCleared() {
		super.onCleared();
		Logger.d(TAG, "onCleared (" + this.hashCode() + ")");
		getApplication().unbindService(this);
	}
	
	// endregion
	
	// region Fetch data
	
	public void setMedia(int guideId, String langCode, int chapterOrder) {
		// Loading is published before the request, so observers see it until the callback sets the
		// chapter data or an error.
		state.setValue(LoadingState.loading());
		
		GuidesRepository.getInstance().getGuide(getApplication(), guideId, null,  (guide, err) -> {
			if (guide != null) {
				this.guide = guide;
				// The language is resolved before initCurrentChapter runs, because that method
				// walks this language's chapters.
				language = guide.getLanguageByCode(langCode);
				isSilent = this.guide.isSilent();
				initCurrentChapter(chapterOrder);
			} else {
				state.setValue(LoadingState.error(err.getLocalizedMessage()));
			}
		});
	}
	
	private void initCurrentChapter(int currentOrder) {
		// Both are cleared first so that loading another chapter does not keep entries from the
		// previous load.
		nextChapters.clear();
		chapter = null;
		
		// Single pass: the chapter whose order equals currentOrder becomes current, the entry just
		// before it becomes previousChapter, and every later entry goes to nextChapters. For
		// orders [1, 2, 3, 4] and currentOrder 2, previous is order 1 and next is [3, 4].
		for (int i = 0; i < language.getChapters().length; i++) {
			Chapter chapter = language.getChapters()[i];
			if (this.chapter != null) {
				// We already found the previous + current
				nextChapters.add(chapter);
			} else if (chapter.getOrder() == currentOrder) {
				// current
				this.chapter = chapter;
				
				// previous
				if (i > 0) {
					previousChapter = language.getChapters()[i - 1];
				} else {
					previousChapter = null;
				}
			}
		}
		
		// After the loop, chapter refers to the field, since the loop variable of the same name is
		// out of scope.
		title.setValue(chapter.getName());
		
		Uri chapterMedia;
		Uri chapterImage;
		Uri chapterImageOld = null;
		
		// Local copies are used when the repository reports this guide language as stored;
		// otherwise the chapter's own URIs are used directly.
		if (GuidesRepository.getInstance().isGuideLanguageLocal(getApplication(), guide.getGuideId(), language.getLangCode())) {
			// Media file
			chapterMedia = GuidesRepository.getInstance().file(getApplication(), guide.getGuideId(), language.getLangCode(), chapter.getMedia());
			// Image lookups pass null instead of the language code, unlike the media lookup just
			// above.
			chapterImage = GuidesRepository.getInstance().file(getApplication(), guide.getGuideId(), null, chapter.getImage());
			
			if (chapter.getImageOld() != null) {
				// Leave null if no image
				chapterImageOld = GuidesRepository.getInstance().file(getApplication(), guide.getGuideId(), null, chapter.getImageOld());
			}
		} else {
			// Language is not stored locally, use the remote files
			chapterMedia = chapter.getMedia();
			chapterImage = chapter.getImage();
			chapterImageOld = chapter.getImageOld();
		}
		
		media.setValue(chapterMedia);
		// Publishes the chapter's order value, not its position in the array.
		chapterIndex.setValue(currentOrder);
		image.setValue(chapterImage);
		imageComparison.setValue(chapterImageOld);
		
		if (chapter.getImageOld() != null) {
			mediaType.setValue(MediaType.COMPARISON);
		} else {
			// The type is judged from the chapter's own media URI, not from the local file URI
			// chosen above.
			if (chapter.getMedia().getLastPathSegment().endsWith("mp3")) {
				mediaType.setValue(MediaType.IMAGE);
			} else {
				mediaType.setValue(MediaType.VIDEO);
			}
		}
		imageComparisonPosition.setValue(0.5f);
		
		// Settings
		allowAutoPlay.setValue(guide.isHasAutoplay());
		// The previous and next flags come straight from the scan above.
		hasPrevious.setValue(previousChapter != null);
		hasNext.setValue(nextChapters.size() > 0);
		// The total comes from the chapter's duration, and playback time restarts at 0 for each
		// chapter.
		totalTime.setValue(chapter.getDuration());
		currentTime.setValue(0L);
		
		// Success
		state.setValue(LoadingState.success());
	}
	
	// endregion
	
	// region Getters
	public LiveData<LoadingState> getState() { return state; }
	public LiveData<MediaType> getMediaType() { return mediaType; }
	public LiveData<String> getTitle() {
		return title;
	}
	public LiveData<Boolean> allowAutoPlay() { return allowAutoPlay; }
	public LiveData<Boolean> hasPreviousChapter() { return hasPrevious; }
	public LiveData<Boolean> hasNextChapter() { return hasNext; }
	public LiveData<Boolean> isControlPanelVisible() { return controlPanelVisible; }
	/**
	 * Negates the current value, which starts as true, so the first call hides the panel.
	 */
	public void toggleControlPanelVisibility() { controlPanelVisible.setValue(!controlPanelVisible.getValue()); }
	public LiveData<Integer> getChapterIndex() { return chapterIndex; }
	public LiveData<Uri> getMedia() { return media; }
	public LiveData<Uri> getImage() { return image; }
	public LiveData<Uri> getImageComparison() { return imageComparison; }
	public LiveData<Float> getImageComparisonPosition() { return imageComparisonPosition; }
	public void setImageComparisonPosition(float value) { imageComparisonPosition.setValue(value); }
	public LiveData<Boolean> isAutoPlayEnabled() { return autoPlayEnabled; }
	public void setAutoPlay(boolean status) { autoPlayEnabled.setValue(status); }
	public LiveData<Boolean> isPlaying() { return isPlaying; }
	public void setPlaying(boolean status) { isPlaying.setValue(status); }
	public void togglePlaying() { setPlaying(!isPlaying.getValue()); }
	public LiveData<Long> getCurrentTime() { return currentTime; }
	public LiveData<Long> getTotalTime() { return totalTime; }
	public void updateCurrentTime(long time) { currentTime.setValue(time); }
	
	public void setPlaybackIsDone() {
		setPlaying(false);
	}
	
	/**
	 * Needs a guide that setMedia has already loaded.
	 */
	public OffsetDateTime getDownloadDate() {
		return guide.getDownloadDate();
	}
	
	public boolean isSilent() {
		return isSilent;
	}
	
	// endregion

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
