/*
 * Holds the state of the categories screen. setCategoryType picks the title and whether the search
 * bar shows. The categories LiveData takes the repository's metadata for the matching type and
 * filters it by the current search text, recomputing whenever either changes. Selected categories
 * pass through selectedCategory to the fragment's navigation. Loading status is read straight from
 * the repository.
 */
package com.selvavik.app.ui.categories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selvavik.app.R;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.repositories.MetaDataRepository;
import com.selvavik.app.ui.helpers.CategoryType;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoriesViewModel extends AndroidViewModel {

    private String title;
    private CategoryType type;
    private final MutableLiveData<Boolean> search = new MutableLiveData<>(false);
    private final MutableLiveData<String> searchText = new MutableLiveData<>("");
    /**
     * Recomputed whenever searchText changes. It also updates when the repository's data for the
     * type changes, because the inner map tracks that LiveData.
     */
    private final LiveData<MetaData[]> categories = Transformations.switchMap(
            searchText,
            filter -> {
                // The type is read when the filter changes. Topics maps to Topic, Locations to
                // Location, and anything else, including an unset type, maps to Language.
                MetaData.Type type = (this.type == CategoryType.Topics ?
                        MetaData.Type.Topic :
                        (this.type == CategoryType.Locations ?
                                MetaData.Type.Location :
                                MetaData.Type.Language));
                return Transformations.map(
                        MetaDataRepository.getInstance().getMetaData(type),
                        data -> {
                            ArrayList<MetaData> filteredData = new ArrayList<>();
                            // Null or empty repository data gives an empty array, whatever the
                            // filter.
                            if (data != null && data.length > 0){
                                if (filter.length() > 0){
                                    for (int i = 0; i < data.length; i++){
                                        // Case-insensitive substring match: the filter "ORE" keeps
                                        // a name such as "Forest".
                                        if (data[i].getName().toLowerCase().contains(filter.toLowerCase())){
                                            filteredData.add(data[i]);
                                        }
                                    }
                                }
                                else {
                                    filteredData.addAll(Arrays.asList(data));
                                }
                            }

                            return filteredData.toArray(new MetaData[filteredData.size()]);
                        }
                );
            }
    );
    private final MutableLiveData<MetaData> selectedCategory= new MutableLiveData<>(null);


    public CategoriesViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called before categories is observed, since the filtering reads the type. Topics and
     * Locations show the search bar, while Languages hide it. setValue delivers the change
     * immediately, so this belongs on the main thread.
     */
    public void setCategoryType (CategoryType type){
        this.type = type;

        switch (this.type){
            case Topics:
                this.title = getApplication().getString(R.string.SearchViewController_Topic);
                this.search.setValue(true);
                break;
            case Languages:
                this.title = getApplication().getString(R.string.SearchViewController_Language);
                this.search.setValue(false);
                break;
            case Locations:
                this.title = getApplication().getString(R.string.SearchViewController_Location);
                this.search.setValue(true);
                break;
        }
    }

    public String getTitle() {
        return this.title;
    }

    public LiveData<Boolean> getSearch() {
        return this.search;
    }

    /**
     * postValue may be called from any thread. The new text reaches searchText, and through it the
     * categories chain, asynchronously.
     */
    public void setSearchText (String text){
        this.searchText.postValue(text);
    }

    /**
     * Returns the mutable holder itself, so callers can set the text directly without going
     * through setSearchText.
     */
    public MutableLiveData<String> getSearchText (){
        return this.searchText;
    }

    public LiveData<MetaData[]> getCategories (){
        return this.categories;
    }

    /**
     * postValue makes the update asynchronous, which is why the fragment's observer also receives
     * and ignores the null reset.
     */
    public void setSelectedCategory (MetaData category) {
        this.selectedCategory.postValue(category);
    }

    public LiveData<MetaData> getSelectedCategory (){
        return this.selectedCategory;
    }

    /**
     * Reads the status from MetaDataRepository.getInstance() on each call instead of keeping it
     * here.
     */
    public LiveData<MetaDataRepository.MetaDataLoadingStatus> getMetaDataStatus (){
        return MetaDataRepository.getInstance().getMetaDataStatus();
    }
}
