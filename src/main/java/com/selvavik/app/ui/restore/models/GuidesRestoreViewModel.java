/*
 * Produces the list of purchased guides that are not yet on the device and reports the outcome as
 * a loading state. loadGuidesToRestore takes the purchase identifiers from BillingManager, asks
 * GuidesRepository for the matching guides and, in the callback, either publishes the filtered
 * guides followed by success or publishes an error. The state begins as prepping and changes only
 * when a lookup answers.
 */
package com.selvavik.app.ui.restore.models;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import at.codepool.payment.BillingManager;

import com.selvavik.app.R;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.ui.helpers.LoadingState;

import java.util.ArrayList;
import java.util.List;

public class GuidesRestoreViewModel extends AndroidViewModel {
    private static final String TAG = "GuidesRestoreViewModel";

    private final MutableLiveData<LoadingState> state = new MutableLiveData<>(LoadingState.prepping());
    /**
     * Holds no value until the first successful lookup, so observers receive nothing before then.
     */
    private final MutableLiveData<RestorableGuideViewModel[]> guides  = new MutableLiveData<>();

    public GuidesRestoreViewModel(Application application) {
        super(application);
    }

    public void loadGuidesToRestore() {
        Logger.d(TAG, "loadGuidesToRestore()");

        List<String> purchases = BillingManager.getInstance().getPurchases();

        // The purchase list becomes an array of SKU strings; an empty purchase list still issues
        // the lookup.
        GuidesRepository.getInstance().getGuidesBySku(purchases.toArray(new String[]{}), (guides, error) -> {

            if (guides != null) {
                Logger.d(TAG, "getGuidesBySku(...) returned a result");
                ArrayList<RestorableGuideViewModel> models = new ArrayList<>();

                for (Guide g : guides) {
                    // Guides already stored locally are skipped; for example, three returned
                    // guides with one stored locally give a two-row list.
                    if (!GuidesRepository.getInstance().isGuideLocal(this.getApplication(), g.getGuideId())) {
                        RestorableGuideViewModel m = new RestorableGuideViewModel(g.getGuideId(), g.getCoverImgSmall(), g.getTitle());
                        models.add(m);
                    }
                }

                // The array is set before the success state, so an observer reacting to success
                // already sees the new list; setValue delivers synchronously and must run on the
                // main thread.
                GuidesRestoreViewModel.this.guides.setValue(models.toArray(new RestorableGuideViewModel[]{}));
                state.setValue(LoadingState.success());
            } else {
                Logger.d(TAG, "getGuidesBySku(...) didn't return a result");
                // The error's own message is preferred; with no error object the generic error
                // string is used instead.
                if (error != null) {
                    state.setValue(LoadingState.error(error.getMessage()));
                } else {
                    state.setValue(LoadingState.error(getApplication().getString(R.string.Generic_Error)));
                }
            }
        });

    }

    public LiveData<LoadingState> getState() {
        return state;
    }

    public LiveData<RestorableGuideViewModel[]> getGuides() {
        return guides;
    }
}
