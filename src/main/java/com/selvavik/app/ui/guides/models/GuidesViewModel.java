package com.selvavik.app.ui.guides.models;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selvavik.app.R;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.data.GpsRectangle;
import com.selvavik.app.data.GuidePreview;
import com.selvavik.app.data.MetaData;
import com.selvavik.app.helpers.DeleteCallback;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.services.storage.KeyValueService;
import com.selvavik.app.ui.guides.controllers.GuidesPageAdapter;
import com.selvavik.app.ui.helpers.Filter;
import com.selvavik.app.ui.helpers.LoadingState;
import com.selvavik.app.ui.helpers.MapType;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the filter, map state and loaded guide previews for the guides screens; guide reloads are
 * driven by LiveData sources attached to the guides mediator.
 */
public class GuidesViewModel extends AndroidViewModel {
    public static final String TAG = "GuidesViewModel";
    private final MutableLiveData<LoadingState> state = new MutableLiveData<>(LoadingState.prepping());
    private final MediatorLiveData<String> title = new MediatorLiveData<>();
    private final MutableLiveData<Integer> selectedTab = new MutableLiveData<>(GuidesPageAdapter.LIST);
    private final MutableLiveData<Filter> filter = new MutableLiveData<>();
    private final MutableLiveData<MetaData> category = new MutableLiveData<>(null);
    private final MutableLiveData<MapType> mapType = new MutableLiveData<>(MapType.Standard);
    private final MutableLiveData<GpsLocation> currentLocation = new MutableLiveData<>(null);
    private final MutableLiveData<GpsRectangle> currentMapArea = new MutableLiveData<>(null);
    private final MutableLiveData<Boolean> editing = new MutableLiveData<>(false);
    private final MediatorLiveData<GuidePreview[]> guides = new MediatorLiveData<>();
    /**
     * The view models are rebuilt on every guides change and read the current filter then, so
     * Local-only flag filtering follows the filter set at that moment.
     */
    private final LiveData<GuideShortViewModel[]> guideViewModels = Transformations.map(guides, (guides) -> {
        List<GuideShortViewModel> viewModels = new ArrayList<>();

        for (GuidePreview guide : guides) {
            viewModels.add(new GuideShortViewModel(this.getApplication(), guide, this.filter.getValue()));
        }

        return viewModels.toArray(new GuideShortViewModel[0]);
    });
    private final MutableLiveData<GuideShortViewModel> selected = new MutableLiveData<>(null);
    private final MutableLiveData<GuideShortViewModel> download = new MutableLiveData<>(null);

    public GuidesViewModel(@NonNull Application application) {
        super(application);

        /* Update title. */
        title.addSource(this.filter, (f) -> this.updateTitle());
        // The title is recomputed on both filter and guide changes so the count in it stays
        // current.
        title.addSource(guides, (f) -> this.updateTitle());

        /* Load guides and handle filter changes. */
        this.guides.addSource(filter, (filter) -> loadGuides());
        // Changing the filter or the category triggers a fresh load through the mediator.
        this.guides.addSource(category, (category) -> loadGuides());
    }

    private void updateTitle() {
        /* Set proper title. */
        String titleText;
        // Switching on a null filter throws, so this runs only after the filter source has emitted
        // a value.
        switch (filter.getValue()) {
            case Local:
                titleText = this.getApplication().getString(R.string.GuidesListViewModel_MyGuides);
                break;
            case Category:
                titleText = category.getValue() != null ? category.getValue().getName() : "";
                break;
            case Closest:
                titleText = this.getApplication().getString(R.string.GuidesListViewModel_Closest);
                break;
            case Newest:
                titleText = this.getApplication().getString(R.string.GuidesListViewModel_New);
                break;
            case Recommended:
                titleText = this.getApplication().getString(R.string.GuidesListViewModel_Recommended);
                break;
            default:
                titleText = "";
                break;
        }

        /* Show the guide count with the correct pluralization. */
        if (this.guides.getValue() != null) {
            // The plural form is picked by the guide count and wraps the base title, with the
            // count passed in as a format argument.
            titleText = this.getApplication().getResources().getQuantityString(R.plurals.GuidesListViewModel_TitleWithGuideCount, this.guides.getValue().length, titleText, this.guides.getValue().length);
        }
        this.title.setValue(titleText);
    }

    private void handleGuides(@Nullable GuidePreview[] guides, Throwable error, boolean sortClosest, boolean filterByMapArea) {
        /* Update observable. */
        if (guides != null) {
            Logger.d(TAG, "results: " + guides.length);

            /* Check, if the guides are inside the current map area. */
            List<GuidePreview> guidesWithMapArea = new ArrayList<>();
            if (filterByMapArea) {
                /* Reduce guides to the ones shown on the map. */
                GpsRectangle rectangle = this.currentMapArea.getValue();
                for (GuidePreview guide : guides) {
                    // The rectangle may be null here; handling of that is left to
                    // GpsRectangle.isInside.
                    if (GpsRectangle.isInside(rectangle, guide.getCoordinates())) {
                        guidesWithMapArea.add(guide);
                    }
                }
            } else {
                /* Add all guides. */
                guidesWithMapArea.addAll(Arrays.asList(guides));
            }

            if (filter.getValue() == Filter.Local) {
                // The Local filter sorts by the persisted id order; moveGuide and delete keep this
                // array in sync with the list.
                int[] order = KeyValueService.loadIntArray(this.getApplication(), KeyValueService.LOCAL_GUIDES_ORDER);

                /* Debug: Print order file. */
                Log.v(TAG, "order file");
                for (int o : order) {
                    Log.v(TAG, "guide id: " + o);
                }

                /* Debug: Print guides. */
                Log.v(TAG, "guides");
                for (GuidePreview g : guides) {
                    Log.v(TAG, "guide id: " + g.getGuideId());
                }

                // Ids missing from the order array get index 0 and sort with the first entry.
                Collections.sort(guidesWithMapArea, (l, r) -> {
                    /* Find the given guide in the sort array. */
                    int leftIndex = 0;
                    int rightIndex = 0;
                    for (int i = 0; i < order.length; i++) {
                        if (order[i] == l.getGuideId()) {
                            leftIndex = i;
                        } else if (order[i] == r.getGuideId()) {
                            rightIndex = i;
                        }
                    }

                    /* Compare the order array indices. */
                    return Integer.compare(leftIndex, rightIndex);
                });
            } else if (sortClosest && currentLocation.getValue() != null) {
                Collections.sort(guidesWithMapArea, (l, r) -> Double.compare(GpsLocation.distance(currentLocation.getValue(), l.getCoordinates()), GpsLocation.distance(currentLocation.getValue(), r.getCoordinates())));
            } else {
                // The default is newest first, ordered by publish date descending.
                Collections.sort(guidesWithMapArea, (l, r) -> r.getPublishDate().compareTo(l.getPublishDate()));
            }

            this.guides.setValue(guidesWithMapArea.toArray(new GuidePreview[0]));
            this.state.setValue(LoadingState.success());
        } else {
            Logger.d(TAG, "error: " + error);
            // A wrapped UnknownHostException is shown as a generic connection error; other wrapped
            // causes show their own message.
            if (error.getCause() != null) {
                if (error.getCause() instanceof UnknownHostException) {
                    state.setValue(LoadingState.error(this.getApplication().getString(R.string.Generic_ConnectionError)));
                } else {
                    state.setValue(LoadingState.error(error.getCause().getLocalizedMessage()));
                }
            } else {
                state.setValue(LoadingState.error(error.getLocalizedMessage()));
            }
        }
    }

    private void loadGuides() {
        this.state.setValue(LoadingState.loading());

        /* Load guides depending on filter option. */
        if (filter.getValue() == Filter.Local) {
            // Only Category and Closest check for missing inputs; when they are missing, no
            // request is made and the state stays loading.
            GuidesRepository.getInstance().getLocalGuides(this.getApplication(), (result, error) -> handleGuides(result, error, false, false));
        } else if (filter.getValue() == Filter.Category && category.getValue() != null) {
            GuidesRepository.getInstance().getGuides(category.getValue(), (result, error) -> handleGuides(result, error, true, false));
        } else if (filter.getValue() == Filter.Newest) {
            // Newest is limited to 20 results and the closest fallback to 10.
            GuidesRepository.getInstance().getNewestGuides(20, (result, error) -> handleGuides(result, error, false, false));
        } else if (filter.getValue() == Filter.Recommended) {
            GuidesRepository.getInstance().getRecommended((result, error) -> handleGuides(result, error, true, false));
        } else if (filter.getValue() == Filter.Closest && currentLocation.getValue() != null) {
            if (currentMapArea.getValue() == null) {
                GuidesRepository.getInstance().getClosestGuides(currentLocation.getValue(), 10, (result, error) -> handleGuides(result, error, true, false));
            } else {
                // The search radius is half the map diagonal in metres, e.g. a 10000 m
                // diagonal gives 5000.0; the map-area filter then trims results outside the
                // rectangle.
                double distance = GpsLocation.distance(currentMapArea.getValue().getNortheast(), currentMapArea.getValue().getSouthwest()) / 2.0;
                GuidesRepository.getInstance().getGuidesByDistance(currentLocation.getValue(), distance, (result, error) -> handleGuides(result, error, true, true));
            }
        }
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<Integer> getSelectedTab() { return this.selectedTab; }

    public void setSelectedTab(int position) { this.selectedTab.setValue(position); }

    public LiveData<Filter> getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        if (filter == Filter.Closest) {
            // The location and map-area sources are added only when Closest is selected, so
            // movement reloads only after that point; a second selection replaces them.
            this.guides.removeSource(currentLocation);
            this.guides.removeSource(currentMapArea);
            this.guides.addSource(currentLocation, (v) -> loadGuides());
            this.guides.addSource(currentMapArea, (v) -> loadGuides());

            /* Switch to map view. */
            this.selectedTab.setValue(GuidesPageAdapter.MAP);
        }

        this.filter.setValue(filter);
    }

    public void setCategory(MetaData category) {
        this.category.setValue(category);
    }

    public LiveData<MapType> getMapType() { return this.mapType; }

    public void setMapType(MapType mapType) { this.mapType.setValue(mapType); }

    public LiveData<GpsLocation> getCurrentLocation() { return this.currentLocation; }

    public void setCurrentLocation(double latitude, double longitude) {
        GpsLocation location = new GpsLocation(latitude, longitude);

        /* Only update the location when changed since we attached
         * a listener to this observable. */
        if (this.currentLocation.getValue() == null || !this.currentLocation.getValue().equals(location)) {
            this.currentLocation.setValue(location);
        }
    }

    public LiveData<GpsRectangle> getCurrentMapArea() { return this.currentMapArea; }

    public void setCurrentMapArea(double latitude1, double longitude1, double latitude2, double longitude2) {
        GpsRectangle rectangle = new GpsRectangle(latitude1, longitude1, latitude2, longitude2);

        /* Only update the location when changed since we attached
         * a listener to this observable. */
        if (this.currentMapArea.getValue() == null || !this.currentMapArea.getValue().equals(rectangle)) {
            this.currentMapArea.setValue(rectangle);
        }
    }

    public LiveData<LoadingState> getState() {
        return state;
    }

    public LiveData<GuideShortViewModel[]> getGuides() {
        return guideViewModels;
    }

    public LiveData<Boolean> getEditing() { return this.editing; }

    public void setEditing(boolean editing) {
        /* Re-sort the current guides on editing stop. */
        if (!editing) {
            // Passing the current previews back through handleGuides re-sorts them by the newly
            // saved order without a reload; with none loaded there is nothing to sort.
            if (this.guides.getValue() != null)
                this.handleGuides(this.guides.getValue(), null, false, false);
        }

        this.editing.setValue(editing);
    }

    public LiveData<GuideShortViewModel> getSelected() { return this.selected; }

    public void setSelected(GuideShortViewModel selected) { this.selected.setValue(selected); }

    /**
     * Moves a guide between two indices in the local order array.
     * This method should not be used on any other guides because the order list
     * can only contain local guides.
     * @param indexFrom The old index in the order array of the guide.
     * @param indexTo The new index.
     */
    public void moveGuide(int indexFrom, int indexTo) {
        /* Load current guide order list. */
        int[] order = KeyValueService.loadIntArray(this.getApplication(), KeyValueService.LOCAL_GUIDES_ORDER);

        /* Remember the moved guide id. */
        int movedGuideId = order[indexFrom];
        // The elements between the two indices shift by one and the moved id is placed at the
        // target; e.g. moving index 0 to 2 turns [a,b,c] into [b,c,a].
        if (indexFrom < indexTo) {
            /* Move element up the list to 'indexTo'. */
            for (int i = indexFrom; i < indexTo; i++) {
                order[i] = order[i + 1];
            }

            /* Set the guide id to the new position. */
            order[indexTo] = movedGuideId;
        } else if (indexFrom > indexTo) {
            /* Move element down the list to 'indexTo'. */
            for (int i = indexFrom; i > indexTo; i--) {
                order[i] = order[i - 1];
            }

            /* Set the guide id to the new position. */
            order[indexTo] = movedGuideId;
        }

        /* Update local order list. */
        KeyValueService.saveIntArray(this.getApplication(), KeyValueService.LOCAL_GUIDES_ORDER, order);
    }

    /**
     * Deletes a given guide and reloads the guides after deletion.
     * @param guide The guide to delete or `null`.
     */
    public void delete(final GuideShortViewModel guide) {
        if (guide != null) {
            /* Show the loading state while deleting. */
            state.setValue(LoadingState.loading());

            /* Delete the guide. */
            GuidesRepository.getInstance().deleteGuide(this.getApplication(), guide.getGuideId(), new DeleteCallback() {
                /**
                 * Removes the item from the order array.
                 * Then reloads the guides from the local filesystem
                 * to update the UI.
                 */
                @Override
                public void completed() {
                    int[] data = KeyValueService.loadIntArray(GuidesViewModel.this.getApplication(), KeyValueService.LOCAL_GUIDES_ORDER);
                    int counter = 0;
                    // The new array is one shorter and assumes the deleted id appears exactly
                    // once; if it is absent the copy runs past the end, and if it is duplicated
                    // the last slot stays 0.
                    int[] newData = new int[data.length - 1];

                    for (int i = 0; i < data.length; i++) {
                        if (data[i] != guide.getGuideId()) {
                            newData[counter] = data[i];
                            counter++;
                        }
                    }

                    KeyValueService.saveIntArray(GuidesViewModel.this.getApplication(), KeyValueService.LOCAL_GUIDES_ORDER, newData);

                    /* Reflect changes in UI. */
                    GuidesViewModel.this.state.setValue(LoadingState.success());
                    // After deletion the guides are reloaded from the repository so the list
                    // matches storage.
                    loadGuides();
                }

                /**
                 * Updates the state of the viewmodel in case of an error.
                 */
                @Override
                public void error() {
                    GuidesViewModel.this.state.setValue(LoadingState.error("Error while deleting guide, please try restarting the app."));
                }
            });
        }
    }

    public LiveData<GuideShortViewModel> getDownload() { return this.download; }

    public void setDownload(GuideShortViewModel download) { this.download.setValue(download); }

    public void reloadGuides() {
        loadGuides();
    }
}
