/*
 * Singleton that serves guides and guide previews, fetching them through GuideApi, reading
 * downloaded copies through GuideStorageService and sending usage events to StatisticsApi. Network
 * results arrive as DTO arrays or objects and pass through one of three handler methods. These map
 * the DTOs with the mappers and hand a (result, error) pair to a RepositoryCallback. Full guides
 * are kept in guideCache, which getGuide and the id-based downloadGuide share. Every request uses
 * appLanguage from the base class, so the content language follows the device locale.
 */
package com.selvavik.app.repositories;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.selvavik.app.apis.GuideApi;
import com.selvavik.app.apis.StatisticsApi;
import com.selvavik.app.apis.dtos.GuideDto;
import com.selvavik.app.apis.dtos.GuidePreviewDto;
import com.selvavik.app.data.ChapterLanguage;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.data.Guide;
import com.selvavik.app.data.GuidePreview;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.helpers.Cancelable;
import com.selvavik.app.helpers.DeleteCallback;
import com.selvavik.app.repositories.mapper.GuideMapper;
import com.selvavik.app.repositories.mapper.GuidePreviewMapper;
import com.selvavik.app.services.storage.GuideStorageService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class GuidesRepository extends SelvavikRepository {
    private static final String TAG = GuidesRepository.class.getSimpleName();

    private static final GuidesRepository instance = new GuidesRepository();
    /**
     * Has no eviction and is filled only by getGuide and the id-based downloadGuide. Its keys
     * include the app language, so a language change reads and fills other entries.
     */
    private final HashMap<String, Guide> guideCache = new HashMap<>();

    public static GuidesRepository getInstance() {
        return instance;
    }

    private GuidesRepository() {
    }

    /**
     * Maps each DTO in order only when there is no error and the array is non-null. Otherwise the
     * callback gets null plus the throwable, which is also null when the API gave neither.
     */
    private void handleGuidePreviewsCallback(GuidePreviewDto[] guidePreviewDtoArray, Throwable throwable, RepositoryCallback<GuidePreview[], Throwable> callback) {
        if (throwable == null && guidePreviewDtoArray != null) {
            GuidePreview[] guidePreviewArray = new GuidePreview[guidePreviewDtoArray.length];

            for (int i = 0; i < guidePreviewDtoArray.length; i++) {
                guidePreviewArray[i] = GuidePreviewMapper.map(guidePreviewDtoArray[i]);
            }

            callback.onDone(guidePreviewArray, null);
        } else {
            callback.onDone(null, throwable);
        }
    }

    /**
     * Same contract as the preview handler, for arrays of full guides mapped with GuideMapper.
     */
    private void handleGuidesCallback(GuideDto[] guideDtoArray, Throwable throwable, RepositoryCallback<Guide[], Throwable> callback) {
        if (throwable == null && guideDtoArray != null) {
            Guide[] guideArray = new Guide[guideDtoArray.length];

            for (int i = 0; i < guideDtoArray.length; i++) {
                guideArray[i] = GuideMapper.map(guideDtoArray[i]);
            }

            callback.onDone(guideArray, null);
        } else {
            callback.onDone(null, throwable);
        }
    }

    /**
     * Single-guide form of the handlers: a missing guide with no error reaches the callback as
     * (null, null).
     */
    private void handleGuideCallback(GuideDto guideDto, Throwable throwable, RepositoryCallback<Guide, Throwable> callback) {
        if (throwable == null && guideDto != null) {
            callback.onDone(GuideMapper.map(guideDto), null);
        } else {
            callback.onDone(null, throwable);
        }
    }

    /**
     * Picks the endpoint by type: tags are queried by name, languages by id, and topics and
     * locations share the category endpoint with their id. Any other type is answered at once with
     * an Exception and sends no request.
     */
    public void getGuides(MetaData metaData, RepositoryCallback<GuidePreview[], Throwable> callback) {
        if (metaData.getType() == MetaData.Type.Tag) {
            GuideApi.getGuidesByTag(appLanguage(), metaData.getName(), (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));

        } else if (metaData.getType() == MetaData.Type.Language) {
            GuideApi.getGuidesByLanguage(appLanguage(), metaData.getId(), (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));

        } else if (metaData.getType() == MetaData.Type.Topic || metaData.getType() == MetaData.Type.Location) {
            GuideApi.getGuidesByCategory(appLanguage(), metaData.getId(), (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));
        } else {
            callback.onDone(null, new Exception("unkonnwn type: " + metaData.getType()));
        }
    }

    public void getClosestGuides(GpsLocation location, int count, RepositoryCallback<GuidePreview[], Throwable> callback) {
        GuideApi.getClosestGuides(appLanguage(), location, count, (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));
    }

    public void getGuidesByDistance(GpsLocation location, double maxDistance, RepositoryCallback<GuidePreview[], Throwable> callback) {
        GuideApi.getGuidesByDistance(appLanguage(), location, maxDistance, (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));
    }


    public void getNewestGuides(int count, RepositoryCallback<GuidePreview[], Throwable> callback) {
        GuideApi.getNewestGuides(appLanguage(), count, (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));
    }

    public void getRecommended(RepositoryCallback<GuidePreview[], Throwable> callback) {
        GuideApi.getRecommendedGuides(appLanguage(), (guidePreviewDtoArray, throwable) -> handleGuidePreviewsCallback(guidePreviewDtoArray, throwable, callback));
    }

    /**
     * Runs synchronously. It builds a preview from each stored guide in the order
     * GuideStorageService lists the ids and calls back with no error. A listed id whose guide
     * fails to load throws NullPointerException instead of reaching the callback.
     */
    public void getLocalGuides(Context context, RepositoryCallback<GuidePreview[], Throwable> callback) {
        int[] localGuideIds = GuideStorageService.getLocalGuideIds(context);

        GuidePreview[] previews = new GuidePreview[localGuideIds.length];

        for (int i = 0; i < localGuideIds.length; i++) {
            previews[i] = Guide.preview(Objects.requireNonNull(GuideStorageService.loadGuide(context, localGuideIds[i])));
        }

        callback.onDone(previews, null);
    }

    /**
     * Looks in three places in order: the in-memory cache, downloaded storage, then the network. A
     * cache or storage hit calls back synchronously. Only non-null guides are cached, so a failed
     * lookup is tried again on the next call.
     */
    public void getGuide(Context context, int guideId, String slug, RepositoryCallback<Guide, Throwable> callback) {
        // Example: app language "en", id 42 and slug "old-town" give "en-42-old-town";
        // downloadGuide builds the same key, so the two share entries.
        String key = String.format(Locale.getDefault(), "%s-%d-%s", appLanguage(), guideId, slug);

        if (guideCache.containsKey(key)) {
            callback.onDone(guideCache.get(key), null);

        } else if (isGuideLocal(context, guideId)) {
            Guide guide = GuideStorageService.loadGuide(context, guideId);

            if (guide != null) {
                guideCache.put(key, guide);
            }

            // A stored guide that fails to load is reported as (null, null), not as an error.
            callback.onDone(guide, null);

        } else {
            GuideApi.getGuide(appLanguage(), guideId, slug, (guideDto, throwable) -> handleGuideCallback(guideDto, throwable, (guide, t) -> {
                if (guide != null) {
                    guideCache.put(key, guide);
                }

                callback.onDone(guide, t);
            }));
        }
    }

    public void getGuideByOldId(int oldId, RepositoryCallback<Guide, Throwable> callback) {
        GuideApi.getGuideByOldId(appLanguage(), oldId, (guideDto, throwable) -> handleGuideCallback(guideDto, throwable, callback));
    }

    public void getGuidesBySku(String[] sku, RepositoryCallback<Guide[], Throwable> callback) {
        GuideApi.getGuidesBySku(appLanguage(), sku, (guideDtoArray, throwable) -> handleGuidesCallback(guideDtoArray, throwable, callback));
    }

    public boolean isGuideLocal(Context context, int guideId) {
        return GuideStorageService.isGuideLocal(context, guideId);
    }

    public boolean isGuideLanguageLocal(Context context, int guideId, String langCode) {
        return GuideStorageService.isGuideLanguageLocal(context, guideId, langCode);
    }

    public Uri file(Context context, Uri remoteUri) {
        return GuideStorageService.localFile(context, remoteUri);
    }

    /**
     * Example: for a remote path "/guides/12/de/audio.mp3" with no language code, "de" is checked
     * first and used when that file exists in storage.
     */
    public Uri file(Context context, int guideId, String langCode, Uri remoteUri) {
        if (langCode == null) {
            // Without a language code, the second last path segment is tried as language;
            // otherwise the file is looked up without a language
            if (remoteUri.getPathSegments().size() >= 2) {
                String langCodeFromPath = remoteUri.getPathSegments().get(remoteUri.getPathSegments().size() - 2);

                if (GuideStorageService.existsFile(context, guideId, langCodeFromPath, remoteUri)) {
                    return GuideStorageService.localFile(context, guideId, langCodeFromPath, remoteUri);
                } else {
                    return GuideStorageService.localFile(context, guideId, remoteUri);
                }
            } else {
                return GuideStorageService.localFile(context, guideId, remoteUri);
            }
        } else {
            return GuideStorageService.localFile(context, guideId, langCode, remoteUri);
        }
    }

    /**
     * Reuses a cached guide, or fetches it and caches it before downloading; unlike getGuide it
     * doesn't check local storage. If the fetch fails, the callback gets false with the fetch
     * error and no progress calls.
     */
    public void downloadGuide(Context context, int guideId, String slug, @Nullable String[] languagesToDownload, DownloadCallback callback) {
        String key = String.format(Locale.getDefault(), "%s-%d-%s", appLanguage(), guideId, slug);

        if (guideCache.containsKey(key)) {
            downloadGuide(context, Objects.requireNonNull(guideCache.get(key)), languagesToDownload, callback);
        } else {
            GuideApi.getGuide(appLanguage(), guideId, slug, (guideDto, throwable) -> handleGuideCallback(guideDto, throwable, (guide, t) -> {
                if (guide != null) {
                    guideCache.put(key, guide);
                    downloadGuide(context, guide, languagesToDownload, callback);
                } else {
                    callback.onDone(false, t);
                }
            }));
        }
    }

    /**
     * Starts the save through GuideStorageService and returns its Cancelable, which the caller
     * uses to stop the download. The helpers DownloadCallback is written fully qualified because
     * this class's nested DownloadCallback shadows that name.
     */
    public Cancelable downloadGuide(Context context, Guide guide, @Nullable String[] languagesToDownload, DownloadCallback callback) {
        return GuideStorageService.saveGuide(context, guide, languagesToDownload, new com.selvavik.app.helpers.DownloadCallback() {
            @Override
            public void progress(int percent) {
                callback.onProgress(percent);
            }

            @Override
            public void completed() {
                // For each requested language, counts one download for the first chapter language
                // with the same code, using its id and the guide price; codes with no match are
                // not tracked.
                for (String language : languagesToDownload) {
                    for (ChapterLanguage chapterLanguage : guide.getLanguages()) {
                        if (language.equals(chapterLanguage.getLangCode())) {
                            StatisticsApi.trackGuideDownload(appLanguage(), chapterLanguage.getChapterLanguageId(), guide.getPrice());
                            break;
                        }
                    }
                }

                // Success is reported only after every tracking call has been made.
                callback.onDone(true, null);
            }

            @Override
            public void error() {
                // Removes files already saved for the requested languages before reporting
                // failure. The error slot is null because the storage callback passes no
                // throwable.
                GuideStorageService.cleanupGuide(context, guide, languagesToDownload);
                callback.onDone(false, null);
            }

            @Override
            public void canceled() {
                // Cancel is forwarded without any cleanup here.
                callback.onCanceled();
            }
        });
    }

    public void deleteGuide(Context context, int guideId, DeleteCallback callback) {
        GuideStorageService.deleteGuide(context, guideId, callback);
    }

    public void trackGuidePreview(int guideId) {
        StatisticsApi.trackGuideView(appLanguage(), guideId);
    }

    public void trackChapterStart(int chapterId) {
        // The last two tracking arguments are left null.
        StatisticsApi.trackChapterStart(appLanguage(), chapterId, null, null);
    }

    public void trackChapterEnd(int chapterId) {
        StatisticsApi.trackChapterEnd(appLanguage(), chapterId, null, null);
    }

    /**
     * Callback interface for downloading a guide
     */
    public interface DownloadCallback extends RepositoryCallback<Boolean, Throwable> {
        /**
         * Called with the download progress
         *
         * @param percent The progress
         */
        void onProgress(int percent);

        /**
         * Called when the download is canceled
         */
        void onCanceled();
    }

    /**
     * Generic completion callback that gets result and error in one call. In the handlers above,
     * result is null whenever error is set.
     */
    public interface RepositoryCallback<T, E> {
        void onDone(T result, E error);
    }
}
