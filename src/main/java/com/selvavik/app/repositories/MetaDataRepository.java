/*
 * Singleton that loads the app's metadata from MetaDataApi and exposes it as LiveData.
 * loadMetaData posts the response into metaData and tracks progress in metaDataStatus. Four mapped
 * LiveData turn that response into MetaData arrays for tags, languages, locations and topics; they
 * stay null until a load succeeds and return to null after a failed one. Imprint and privacy text
 * are fetched lazily, once each. The video lock date is kept in LiveData and in KeyValueService,
 * so getVideoLockDate can read it back.
 */
package com.selvavik.app.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selvavik.app.apis.MetaDataApi;
import com.selvavik.app.apis.dtos.MetaDataResponseDto;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.services.storage.KeyValueService;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class MetaDataRepository extends SelvavikRepository {
    private static final MetaDataRepository instance = new MetaDataRepository();
    private MutableLiveData<OffsetDateTime> videoLockDate = new MutableLiveData<>(null);
    private MutableLiveData<String> imprint = null;
    private MutableLiveData<String> privacy = null;

    /**
     * Null until the first loadMetaData call; then Loading until the response sets Done or Error.
     */
    private final MutableLiveData<MetaDataLoadingStatus> metaDataStatus = new MutableLiveData<>(null);
    private final MutableLiveData<MetaDataResponseDto> metaData = new MutableLiveData<>(null);

    /**
     * Transformations.map computes only while the result is observed and reruns on each new
     * metaData value. A tag's id is its numeric tag id as a string, though GuidesRepository
     * queries tags by name.
     */
    private final LiveData<MetaData[]> tags = Transformations.map(metaData, input -> {
        if (input != null) {
            List<MetaData> result = new ArrayList<>();

            for (MetaDataResponseDto.TagDto tagDto : input.getTags()) {
                result.add(new MetaData(MetaData.Type.Tag, String.valueOf(tagDto.getTagId()), tagDto.getName(), null));
            }

            return result.toArray(new MetaData[0]);
        } else {
            return null;
        }
    });

    /**
     * Languages use the language code as id and carry the flag as fourth value; GuidesRepository
     * queries languages by this id.
     */
    private final LiveData<MetaData[]> languages = Transformations.map(metaData, input -> {
        if (input != null) {
            List<MetaData> result = new ArrayList<>();

            for (MetaDataResponseDto.LanguageDto languageDto : input.getChapterLanguages()) {
                result.add(new MetaData(MetaData.Type.Language, languageDto.getLangcode(), languageDto.getLanguage(), languageDto.getFlag()));
            }

            return result.toArray(new MetaData[0]);
        } else {
            return null;
        }
    });

    /**
     * Locations and topics both come from category DTOs with the category id, which
     * GuidesRepository sends to one category endpoint.
     */
    private final LiveData<MetaData[]> locations = Transformations.map(metaData, input -> {
        if (input != null) {
            List<MetaData> result = new ArrayList<>();

            for (MetaDataResponseDto.CategoryDto locationDto : input.getLocations()) {
                result.add(new MetaData(MetaData.Type.Location, String.valueOf(locationDto.getCategoryId()), locationDto.getName(), null));
            }

            return result.toArray(new MetaData[0]);
        } else {
            return null;
        }
    });

    private final LiveData<MetaData[]> topics = Transformations.map(metaData, input -> {
        if (input != null) {
            List<MetaData> result = new ArrayList<>();

            for (MetaDataResponseDto.CategoryDto topicDto : input.getTopics()) {
                result.add(new MetaData(MetaData.Type.Topic, String.valueOf(topicDto.getCategoryId()), topicDto.getName(), null));
            }

            return result.toArray(new MetaData[0]);
        } else {
            return null;
        }
    });

    public static MetaDataRepository getInstance() {
        return instance;
    }

    private MetaDataRepository() {
    }

    /**
     * The first call creates the LiveData and starts one request in the language of that moment.
     * Later calls return the same object without a new request. On failure the error message is
     * posted as the text.
     */
    public LiveData<String> getImprint() {
        if (imprint == null) {
            imprint = new MutableLiveData<>(null);

            MetaDataApi.getImprint(appLanguage(), (s, e) -> {
                if (e == null) {
                    imprint.postValue(s);
                } else {
                    imprint.postValue(e.getMessage());
                }
            });
        }

        return imprint;
    }

    /**
     * Works like getImprint, with its own LiveData and request.
     */
    public LiveData<String> getPrivacy() {
        if (privacy == null) {
            privacy = new MutableLiveData<>(null);

            MetaDataApi.getPrivacy(appLanguage(), (s, e) -> {
                if (e == null) {
                    privacy.postValue(s);
                } else {
                    privacy.postValue(e.getMessage());
                }
            });
        }

        return privacy;
    }

    /**
     * The synchronized check-and-set lets only one request run at a time: calls made while the
     * status is Loading return at once. The status leaves Loading only when the response callback
     * posts Done or Error.
     */
    public void loadMetaData(Context context) {
        synchronized (this) {
            if (metaDataStatus.getValue() == MetaDataLoadingStatus.Loading) {
                return;
            }

            metaDataStatus.setValue(MetaDataLoadingStatus.Loading);
        }

        MetaDataApi.getMetaData(appLanguage(), (data, e) -> {
            if (data != null && e == null) {
                // The deadline is stored with the same pattern getVideoLockDate parses, so the two
                // patterns must match; a missing deadline stores null.
                if (data.getVideoDeadline() != null) {
                    KeyValueService.saveString(context, "video_rotation_locked", data.getVideoDeadline().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZ")));
                    videoLockDate.setValue(data.getVideoDeadline());
                } else {
                    KeyValueService.saveString(context, "video_rotation_locked", null);
                    videoLockDate.setValue(null);
                }

                MetaDataRepository.this.metaData.postValue(data);
                metaDataStatus.postValue(MetaDataLoadingStatus.Done);
            } else {
                MetaDataRepository.this.metaData.postValue(null);
                metaDataStatus.postValue(MetaDataLoadingStatus.Error);
            }
        });
    }

    public LiveData<MetaDataLoadingStatus> getMetaDataStatus() {
        return metaDataStatus;
    }

    /**
     * Any type other than Topic, Location or Language gets the tag list.
     */
    public LiveData<MetaData[]> getMetaData(MetaData.Type type) {
        if (type == MetaData.Type.Topic) {
            return topics;
        } else if (type == MetaData.Type.Location) {
            return locations;
        } else if (type == MetaData.Type.Language) {
            return languages;
        } else {
            return tags;
        }
    }

    /**
     * Reads the stored string only when the held value is null. If a string exists, the field is
     * replaced by a new LiveData with the parsed date, so callers should observe the returned
     * instance.
     */
    public LiveData<OffsetDateTime> getVideoLockDate(Context context) {
        if (this.videoLockDate.getValue() == null) {
            String videoLockDate = KeyValueService.loadString(context, "video_rotation_locked", null);

            if (videoLockDate != null) {
                this.videoLockDate = new MutableLiveData<>(OffsetDateTime.parse(videoLockDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZ")));
            }
        }

        return this.videoLockDate;
    }

    public enum MetaDataLoadingStatus {
        Loading,
        Done,
        Error
    }
}
