/*
 * Holds the state of one opened guide for the guide screens. loadGuide asks the repository for the
 * guide and, on success, copies display fields, parses an optional GPX track, collects flags for
 * usable languages, and publishes success. Selecting a language builds the chapter list for that
 * language and then applies any pending chapter code; a code given at load or set later selects a
 * chapter this way. Map markings are a mediator over the language, the GPX and the trigger-area
 * toggle, and are rebuilt when any of them changes. Plain getters are meaningful only after state
 * turns to success, and LiveData is written with setValue, which must run on the main thread.
 */
package com.selvavik.app.ui.guide.models;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selvavik.app.data.Chapter;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.data.GpsCircle;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.services.multimedia.gps.GpsTriggerMethod;
import com.selvavik.app.services.storage.KeyValueService;
import com.selvavik.app.ui.helpers.LoadingState;
import com.selvavik.app.ui.helpers.MapType;

import io.ticofab.androidgpxparser.parser.GPXParser;
import io.ticofab.androidgpxparser.parser.domain.Gpx;
import io.ticofab.androidgpxparser.parser.domain.Track;
import io.ticofab.androidgpxparser.parser.domain.TrackPoint;
import io.ticofab.androidgpxparser.parser.domain.TrackSegment;
import io.ticofab.androidgpxparser.parser.domain.WayPoint;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class GuideViewModel extends AndroidViewModel {

    private static final String TAG = GuideViewModel.class.getSimpleName();
    private static final String HUAWEI_HINT_SHOWN_KEY = "huawei_hint_shown";

    /**
     * Set before the request starts, so it holds the requested id even when loading fails.
     */
    private int guideId;
    private final MutableLiveData<LoadingState> state = new MutableLiveData<>(LoadingState.prepping());
    private Guide guide;
    private boolean isLocal;
    private boolean streaming;
    /**
     * One flag per usable language (downloaded, or any language while streaming), in the guide's
     * language order.
     */
    private Uri[] flags;
    private int chapterCount;
    private long guideDuration;
    private boolean isSilent;
    private String code;
    private String guideTitle;
    private String exhibition;
    private Uri coverImageUrl;
    private String infoText;
    private float price;
    private final MutableLiveData<Boolean> triggerDownload = new MutableLiveData<>(false);
    /**
     * Loaded from storage in the constructor; the stored default is false.
     */
    private boolean huaweiHintShown = false;
    private final MutableLiveData<MapType> mapType = new MutableLiveData<>(MapType.Standard);
    private final MutableLiveData<String> selectedLanguage = new MutableLiveData<>(null);
    private final MutableLiveData<ChapterViewModel[]> chapters = new MutableLiveData<>(new ChapterViewModel[0]);
    private final MutableLiveData<ChapterViewModel> selectedChapter = new MutableLiveData<>();
    private final MutableLiveData<Gpx> gpx = new MutableLiveData<>();
    /**
     * Gets its sources only when the loaded guide has a GPX reference; without them it never
     * emits.
     */
    private final MediatorLiveData<MapMarkingViewModel[]> mapMarkings = new MediatorLiveData<>();
    private boolean showMap;
    private final MutableLiveData<Boolean> showGpsTriggerAreas = new MutableLiveData<>(false);
    private final MutableLiveData<GpsTriggerMethod> selectedTriggerMethod = new MutableLiveData<>(GpsTriggerMethod.none);
    /**
     * Pending chapter code; "" means none. setSelectedChapter clears it, so each code is applied
     * at most once.
     */
    private final MutableLiveData<String> chapterCode = new MutableLiveData<>("");
    /**
     * Emits the chapter matching the pending code, or null for "" or no match; it is recomputed
     * only when the code changes, not when the chapter list changes.
     */
    private final LiveData<ChapterViewModel> chapterFromCode = Transformations.map(chapterCode, this::getChapterFromCode);
    private Uri previewImage;
    private boolean gpsTriggersAvailable;
    private boolean showQr;
    private boolean showNfc;
    private boolean showKeyboard;
    /**
     * Reset to 0 on each successful load.
     */
    private int selectedTab;

    public GuideViewModel(@NonNull Application application) {
        super(application);
        huaweiHintShown = KeyValueService.loadBoolean(application, HUAWEI_HINT_SHOWN_KEY, huaweiHintShown);
    }

    /**
     * The callback relies on an error being passed whenever no guide is returned, because the
     * failure branch reads the error's message.
     */
    public void loadGuide(int guideId, String code, boolean streaming, String chapterCode) {
        this.guideId = guideId;
        state.setValue(LoadingState.loading());
        GuidesRepository.getInstance().getGuide(getApplication(), guideId, code, (loadedGuide, e) -> {
            if (loadedGuide != null) {
                guide = loadedGuide;
                // Stored before the single-language check below, so loadChapters can apply it once
                // the chapters exist.
                setChapterCode(chapterCode==null ? "" : chapterCode);
                isLocal = GuidesRepository.getInstance().isGuideLocal(getApplication(), guide.getGuideId());
                this.streaming = streaming;
                this.code = code;
                guideTitle = loadedGuide.getTitle();
                exhibition = loadedGuide.getExhibition();
                coverImageUrl = GuidesRepository
                        .getInstance()
                        .file(getApplication(), guideId, null, loadedGuide.getCoverImg());
                previewImage = GuidesRepository
                        .getInstance()
                        .file(getApplication(), guideId, null, loadedGuide.getCoverImgSmall());
                infoText = loadedGuide.getInfo();
                price = loadedGuide.getPrice();
                // The map is offered only when the guide names a GPX file.
                showMap = loadedGuide.getGpx() != null;
                gpsTriggersAvailable = loadedGuide.hasGpsTriggers();
                showQr = loadedGuide.isShowQrCode();
                showNfc = loadedGuide.isShowNfc();
                showKeyboard = loadedGuide.isShowKeypad();
                selectedTab = 0;

                if (showMap) {
                    mapMarkings.addSource(selectedLanguage, language -> updateMapMarkings(language, gpx.getValue(), showGpsTriggerAreas.getValue()));
                    mapMarkings.addSource(gpx, newGpx -> updateMapMarkings(selectedLanguage.getValue(), newGpx, showGpsTriggerAreas.getValue()));
                    mapMarkings.addSource(showGpsTriggerAreas, showAreas -> updateMapMarkings(selectedLanguage.getValue(), gpx.getValue(), showGpsTriggerAreas.getValue()));

                    GPXParser parser = new GPXParser();
                    Uri gpxFile = GuidesRepository
                            .getInstance()
                            .file(getApplication(), guideId, null, loadedGuide.getGpx());
                    // If the repository returns the reference unchanged, the parser's string
                    // overload is used with gpx::setValue as its callback; otherwise the resolved
                    // path is read as a local file and parsed on the calling thread.
                    if (gpxFile.toString().equals(loadedGuide.getGpx().toString())) {
                        parser.parse(gpxFile.toString(), gpx::setValue);
                    } else {
                        try {
                            gpx.setValue(parser.parse(new FileInputStream(gpxFile.getPath())));
                        } catch (XmlPullParserException | IOException ex) {
                            // On a parse failure gpx stays unset, so the markings stay null.
                            Logger.e(TAG, "error while opening " + gpxFile.toString(), ex);
                        }
                    }
                }

                ArrayList<Uri> flags = new ArrayList<>();
                for (ChapterLanguage language : loadedGuide.getLanguages()) {
                    boolean available = GuidesRepository.getInstance().isGuideLanguageLocal(getApplication(), guideId, language.getLangCode());
                    // While streaming every language counts; otherwise only downloaded ones do.
                    // Example: three languages, streaming false, one downloaded gives one flag.
                    if (streaming || available)
                        flags.add(GuidesRepository
                                .getInstance()
                                .file(getApplication(), language.getFlag()));
                }
                this.flags = flags.toArray(new Uri[0]);

                // The chapter count and the duration are both read from the first language in the
                // guide's list.
                chapterCount = loadedGuide.getLanguages()[0].getChapters().length;
                guideDuration = loadedGuide.getLanguages()[0].getDuration();
                isSilent = guide.isSilent();

                String[] languages = getLanguages();
                // A single usable language is selected automatically, which loads its chapters and
                // applies the pending code; with several, selection waits for the user.
                if (languages.length == 1)
                    setSelectedLanguage(languages[0]);

                // Success is published last, so observers reacting to it see every field already
                // set.
                state.setValue(LoadingState.success());
            } else {
                state.setValue(LoadingState.error(e.getLocalizedMessage()));
            }
        });
    }

    /**
     * A null language or GPX clears the markings to null, while an unknown language returns early
     * and leaves the previous value in place.
     */
    private void updateMapMarkings(String language, Gpx gpx, boolean showTriggerAreas) {
        if (language == null || gpx == null) {
            mapMarkings.setValue(null);
            return;
        }
        Chapter[] chapters = getChaptersForLanguage(language);
        if (chapters == null)
            return;

        ArrayList<MapMarkingViewModel> markers = new ArrayList<>();
        for (WayPoint wayPoint : gpx.getWayPoints()) {
            for (Chapter chapter : chapters) {
                // A waypoint is marked when its comment equals a chapter number: a waypoint with
                // comment "3" marks the chapter numbered "3", and a comment matching two chapters
                // yields two markers.
                if (wayPoint.getCmt() != null && wayPoint.getCmt().equals(chapter.getNumber())) {
                    markers.add(MapMarkingViewModel.createWaypoint(
                            wayPoint.getLatitude().doubleValue(),
                            wayPoint.getLongitude().doubleValue(),
                            chapter.getName(),
                            chapter.getNumber()));
                }
            }
        }
        // The points of all segments in a track are flattened into one list, giving one route per
        // track.
        for (Track track : gpx.getTracks()) {
            ArrayList<MapMarkingViewModel.Point> points = new ArrayList<>();
            for (TrackSegment segment : track.getTrackSegments()) {
                for (TrackPoint point : segment.getTrackPoints()) {
                    points.add(MapMarkingViewModel.createPoint(
                            point.getLatitude().doubleValue(),
                            point.getLongitude().doubleValue()));
                }
            }
            markers.add(MapMarkingViewModel.createRoute(points.toArray(new MapMarkingViewModel.Point[0])));
        }
        // Trigger circles are added only when the guide has GPS triggers and the toggle is on;
        // chapters without triggers add nothing.
        if (areGpsTriggersAvailable() && showTriggerAreas) {
            for (Chapter chapter : chapters) {
                if (chapter.getGpsTriggers() == null || chapter.getGpsTriggers().length <= 0)
                    continue;
                for (GpsCircle circle : chapter.getGpsTriggers()) {
                    markers.add(MapMarkingViewModel.createArea(circle.getLatitude(), circle.getLongitude(), circle.getRadius()));
                }
            }
        }
        // Publishes an empty array, not null, when the language and GPX exist but nothing matched.
        mapMarkings.setValue(markers.toArray(new MapMarkingViewModel[0]));
    }

    /**
     * Matches on the language's display name, not its code; the first match wins, and null is
     * returned when none matches.
     */
    private Chapter[] getChaptersForLanguage(String language) {
        for (int i = 0; i < guide.getLanguages().length; i++) {
            if (guide.getLanguages()[i].getLanguage().equals(language)) {
                return guide.getLanguages()[i].getChapters();
            }
        }
        return null;
    }

    public LiveData<LoadingState> getState() {
        return state;
    }

    public LiveData<MapType> getMapType() {
        return mapType;
    }

    public void setMapType(MapType mapType) {
        this.mapType.setValue(mapType);
    }

    public int getGuideId() {
        return guideId;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public Uri getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getExhibition() {
        return exhibition;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public long getGuideDuration() {
        return guideDuration;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public Uri getPreviewImage() {
        return previewImage;
    }

    public Uri[] getFlags() {
        return flags;
    }

    public String getInfoText() {
        return infoText;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public float getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }

    public boolean isMapVisible() {
        return showMap;
    }

    public boolean areGpsTriggersAvailable() {
        return gpsTriggersAvailable;
    }

    public boolean isQrVisible() {
        return showQr;
    }

    public boolean isNfcVisible() {
        return showNfc;
    }

    public boolean isKeyboardVisible() {
        return showKeyboard;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public boolean isHuaweiHintShown() {
        return huaweiHintShown;
    }

    /**
     * The argument decides only whether the flag is stored; the in-memory flag becomes true either
     * way.
     */
    public void setHuaweiHintShown(boolean persist) {
        huaweiHintShown = true;
        if (persist)
            KeyValueService.saveBoolean(getApplication(), HUAWEI_HINT_SHOWN_KEY, true);
    }

    /**
     * Returns display names in guide order. The repository is queried on every call, so a language
     * downloaded meanwhile shows up. The guide must already be loaded.
     */
    public String[] getLanguages() {
        ArrayList<String> languages = new ArrayList<>();
        for (ChapterLanguage language : guide.getLanguages()) {
            if (streaming || GuidesRepository.getInstance().isGuideLanguageLocal(getApplication(), guide.getGuideId(), language.getLangCode()))
                languages.add(language.getLanguage());
        }
        return languages.toArray(new String[0]);
    }

    /**
     * Maps the selected display name to its language code; with no selection or no match it
     * returns null.
     */
    public String getSelectedLangCode() {
        for (ChapterLanguage language : guide.getLanguages())
            if (language.getLanguage().equals(selectedLanguage.getValue()))
                return language.getLangCode();
        return null;
    }

    public LiveData<String> getSelectedLanguage() {
        return selectedLanguage;
    }

    /**
     * An unknown name is ignored and leaves the selection unchanged, while null clears both the
     * selection and the chapter list. Chapters are loaded before selectedLanguage is set, so its
     * observers already see the matching chapter list.
     */
    public void setSelectedLanguage(String language) {
        if (language != null) {
            for (int i = 0; i < guide.getLanguages().length; i++) {
                if (guide.getLanguages()[i].getLanguage().equals(language)) {
                    loadChapters(guide.getLanguages()[i].getChapters(), guide.getLanguages()[i].getLangCode());
                    selectedLanguage.setValue(language);
                    break;
                }
            }
        } else {
            selectedLanguage.setValue(null);
            chapters.setValue(new ChapterViewModel[0]);
        }
    }

    /**
     * Media paths use the language being loaded, which is published only after this returns.
     */
    private void loadChapters(Chapter[] chapters, String langCode) {
        // Preview images are resolved without a language, while media uses langCode; the chapter
        // number fills both subtitle and chapterCode.
        ChapterViewModel items[] = new ChapterViewModel[chapters.length];
        for (int i = 0; i < chapters.length; i++) {
            items[i] = new ChapterViewModel(
                    chapters[i].getOrder(),
                    GuidesRepository.getInstance()
                            .file(getApplication(), getGuideId(), null, chapters[i].getPreview()),
                    chapters[i].getId(),
                    chapters[i].getName(),
                    chapters[i].getNumber(),
                    GuidesRepository
                            .getInstance()
                            .file(getApplication(), getGuideId(), langCode, chapters[i].getMedia()),
                    chapters[i].getNumber(),
                    chapters[i].getGpsTriggers()
            );
        }
        this.chapters.setValue(items);
        // Applied after the list is published, because getChapterFromCode searches the published
        // chapters. Example: loading with code "12" and then selecting a language selects the
        // chapter numbered "12" and resets the code to "".
        String pendingChapterCode = chapterCode.getValue();
        Logger.d(TAG, "initializing with code: " + pendingChapterCode);
        ChapterViewModel chapter = getChapterFromCode(pendingChapterCode);
        if (chapter != null) {
            Logger.d(TAG, "found chapter for code " + pendingChapterCode);
            setSelectedChapter(chapter);
        }
    }

    public LiveData<ChapterViewModel[]> getChapters() {
        return chapters;
    }

    public void setSelectedChapter(ChapterViewModel selectedChapter) {
        // Clearing first makes chapterFromCode emit null, so a consumed code does not select its
        // chapter again.
        chapterCode.setValue("");
        this.selectedChapter.setValue(selectedChapter);
    }

    public LiveData<ChapterViewModel> getSelectedChapter() {
        return selectedChapter;
    }

    public LiveData<Boolean> triggerDownload() {
        return triggerDownload;
    }

    public void setTriggerDownload() {
        triggerDownload.setValue(true);
    }

    /**
     * Returns null for "" and when no chapter is loaded, because before a language is selected the
     * list is an empty array.
     */
    public ChapterViewModel getChapterFromCode(String chapterCode) {
        if (!"".equals(chapterCode)) {
            for (ChapterViewModel chapter : this.getChapters().getValue()) {
                if (chapterCode.equals(chapter.getSubtitle()))
                    return chapter;
            }
        }
        return null;
    }

    public void setChapterCode(String chapterCode) {
        // Null and whitespace-only codes become ""; other values are kept untrimmed, so " 7 "
        // stays " 7 " and does not match a chapter numbered "7".
        if (chapterCode == null || chapterCode.trim().length() == 0)
            this.chapterCode.setValue("");
        else
            this.chapterCode.setValue(chapterCode);
    }

    public LiveData<String> getChapterCode() {
        return chapterCode;
    }

    public LiveData<ChapterViewModel> getChapterFromCode() {
        return chapterFromCode;
    }

    public LiveData<MapMarkingViewModel[]> getMapMarkers() {
        return mapMarkings;
    }

    public void toggleGpsTriggerAreas() {
        // Safe to unbox, since the field starts at false and is only ever set to non-null values
        // here.
        showGpsTriggerAreas.setValue(!showGpsTriggerAreas.getValue());
    }

    public LiveData<Boolean> showGpsTriggerAreas() {
        return showGpsTriggerAreas;
    }

    public LiveData<GpsTriggerMethod> getSelectedTriggerMethod() {
        return selectedTriggerMethod;
    }

    public void setSelectedTriggerMethod(GpsTriggerMethod gpsTriggerMethod) {
        this.selectedTriggerMethod.setValue(gpsTriggerMethod);
    }

    public void trackGuidePreview() {
        GuidesRepository.getInstance().trackGuidePreview(getGuideId());
    }
}
