/*
 * Fetches a guide, downloads the chosen languages and publishes each step as a LoadingState
 * through LiveData. setGuideInfo asks the repository for the guide. On success it posts loading,
 * builds the array of language codes and starts the download, keeping the Cancelable it returns.
 * The download callback posts progress, canceled, success or error. After a successful download
 * the guide is put first in the stored order of local guides. Every update uses postValue, so
 * callbacks may report from any thread.
 */
package com.selvavik.app.ui.download;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Cancelable;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.services.storage.KeyValueService;
import com.selvavik.app.ui.helpers.LoadingState;

import java.util.Arrays;

public class DownloadViewModel extends AndroidViewModel
{
    private String code;
    private Guide guide;
    /**
     * Volatile so that a write from a callback is seen by the thread that later reads the field in
     * cancel or isCancelable.
     */
    private volatile Cancelable cancelable;

    /**
     * The initial prepping value is what DownloadFragment checks to decide whether to call
     * setGuideInfo.
     */
    private final MutableLiveData<LoadingState> state = new MutableLiveData<>(LoadingState.prepping());


    public DownloadViewModel(@NonNull Application application)
    {
        super(application);
    }

    public void setGuideInfo(int guideId, String code, final String languages)
    {
        this.code = code;
        GuidesRepository.getInstance().getGuide(getApplication(), guideId, code, (guide, errorThrowable) -> {
            if (guide != null && errorThrowable == null) {
                this.guide = guide;
                state.postValue(LoadingState.loading());

                // Calculate the langCode array
                String[] languagesArray = null;
                // The all-languages marker expands to every language code of the guide, in the
                // guide's order, so a guide with three languages gives three codes. Any other
                // value is taken as one language code and sent as a one-element array.
                if (LanguageSelectionViewModel.LANGUAGE_ITEMS_ALL.equals(languages)) {
                    languagesArray = new String[guide.getLanguages().length];
                    for (int i = 0; i < guide.getLanguages().length; i++)
                        languagesArray[i] = guide.getLanguages()[i].getLangCode();
                }
                else {
                    languagesArray = new String[] { languages };
                }

                cancelable = GuidesRepository.getInstance().downloadGuide(getApplication(), guide, languagesArray, new GuidesRepository.DownloadCallback() {
                    @Override
                    public void onProgress(int percentage)
                    {
                        state.postValue(LoadingState.progress(percentage));
                    }

                    @Override
                    public void onCanceled()
                    {
                        state.postValue(LoadingState.canceled());
                    }

                    @Override
                    public void onDone(Boolean success, Throwable error)
                    {
                        // Cleared once the download ends, so a later cancel posts canceled
                        // directly instead of calling into a finished download.
                        cancelable = null;
                        if (success) {
                            // Add the guide to local guides order list
                            int[] localGuidesOrder = KeyValueService.loadIntArray(getApplication(), KeyValueService.LOCAL_GUIDES_ORDER);
                            // The new guide goes first: with an order of [4, 9], guide 7 gives [7,
                            // 4, 9]. A guide that is already listed moves to the front.
                            int[] newGuidesOrder = new int[localGuidesOrder.length + 1];
                            newGuidesOrder[0] = guideId;
                            int count = 1;
                            for (int i = 0; i < localGuidesOrder.length; i++)
                                if (localGuidesOrder[i] != guideId)
                                    newGuidesOrder[count++] = localGuidesOrder[i];
                            // The buffer has one extra slot for the new id. With the order [4, 7,
                            // 9] and guide 7, count ends at 3, and copyOf trims the buffer to [7,
                            // 4, 9].
                            KeyValueService.saveIntArray(getApplication(), KeyValueService.LOCAL_GUIDES_ORDER, Arrays.copyOf(newGuidesOrder, count));
                            state.postValue(LoadingState.success());
                        }
                        else {
                            state.postValue(error != null ? LoadingState.error(error.getLocalizedMessage()) : LoadingState.error("TODO"));
                        }
                    }
                });
            }
            else {
                state.postValue(errorThrowable != null ? LoadingState.error(errorThrowable.getLocalizedMessage()) : LoadingState.error("TODO"));
            }
        });
    }


    public LiveData<LoadingState> getState()
    { return state; }

    /**
     * Only valid once the guide has loaded. guide is null until the repository callback succeeds.
     */
    public int getGuideId()
    { return guide.getGuideId(); }

    public boolean isCancelable()
    { return cancelable != null; }

    public void cancel()
    {
        // While a download is running, canceling is left to the download, which reports back
        // through onCanceled. Otherwise canceled is posted straight away.
        // The download's thread may clear the field at any time, so it is read once.
        Cancelable running = cancelable;
        if (running != null) {
            // No state is posted here. The download reports the end through onCanceled.
            running.cancel();
        }
        else {
            state.postValue(LoadingState.canceled());
        }
    }
}
