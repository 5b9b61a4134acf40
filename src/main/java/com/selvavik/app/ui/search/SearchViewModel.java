/*
 * Holds the state of a tag search panel: whether it is visible, the typed text, the matching tags
 * and the chosen tag. Each new search text subscribes again to the repository's tag list and
 * filters it, so results update when either the text or the tags change. The setters use
 * postValue, so a change lands on the main thread later rather than at once.
 */
package com.selvavik.app.ui.search;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selvavik.app.data.MetaData;
import com.selvavik.app.repositories.MetaDataRepository;

import java.util.ArrayList;

public class SearchViewModel extends AndroidViewModel {

    private final static int MINIMUM_SEARCH_TEXT_LENGTH = 2;

    private final MutableLiveData<String> tagSearchText = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> tagSearchVisible = new MutableLiveData<>(false);

    /**
     * Matching is a case-insensitive substring test. For example, "ro" matches "Rock" and "Prose",
     * but "r" gives an empty array because it is shorter than 2 characters. A null or empty tag
     * list also gives an empty array, never null.
     */
    private final LiveData<MetaData[]> tagSearchResults = Transformations.switchMap(tagSearchText, searchText ->
            Transformations.map(MetaDataRepository.getInstance().getMetaData(MetaData.Type.Tag), tags -> {
                ArrayList<MetaData> metaDataSet = new ArrayList<>();
                if( searchText.length() >= MINIMUM_SEARCH_TEXT_LENGTH && tags != null && tags.length > 0) {
                    for(MetaData tag: tags) {
                        if (tag.getName().toLowerCase().contains(searchText.toLowerCase())) {
                            metaDataSet.add(tag);
                        }
                    }
                }
                return metaDataSet.toArray(new MetaData[0]);
            }));

    private final MutableLiveData<MetaData> tagSearchSelection = new MutableLiveData<>();

    public SearchViewModel(Application application) {
        super(application);
        // Starts loading metadata when the model is created, so the tag LiveData used by the
        // search has data to emit.
        MetaDataRepository.getInstance().loadMetaData(getApplication());
    }

    public void showTagSearch(boolean show) {
        // Hiding the panel resets the text and the selection, so the next time it opens it starts
        // empty.
        if( !show) {
            tagSearchText.postValue("");
            tagSearchSelection.postValue(null);
        }
        tagSearchVisible.postValue(show);
    }
    public LiveData<Boolean> isTagSearchVisible() { return tagSearchVisible; }

    public void setTagSearchText(String text) { tagSearchText.postValue(text); }
    public MutableLiveData<String> getTagSearchText() { return tagSearchText; }

    public LiveData<MetaData[]> getTagSearchResults() { return tagSearchResults; }

    public void setSelectedTag(MetaData tag) {
        tagSearchSelection.postValue(tag);
    }
    public LiveData<MetaData> getSelectedTag() {
        return tagSearchSelection;
    }

    /**
     * Returns true in every case.
     */
    public boolean showLanguages() { return true; }
}
