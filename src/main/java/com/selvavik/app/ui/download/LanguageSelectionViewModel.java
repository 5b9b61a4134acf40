/*
 * Holds the state of the language selection screen for one guide: it loads the guide, lists the
 * languages the user can still download, and tracks whether a purchase is needed before
 * continuing. setGuideInfo must be called first. Its repository callback fills the guide fields,
 * the language list and the purchase flag, then sets the state to success or error. The guide id,
 * code, title and purchase id getters are meaningful only after a successful load.
 * selectionAndPaymentDone combines purchaseRequired and selectedLanguages and turns true only when
 * no purchase is pending and an item is selected.
 */
package com.selvavik.app.ui.download;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.codepool.payment.BillingManager;

import com.selvavik.app.R;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.GuidesRepository;
import com.selvavik.app.ui.helpers.LoadingState;
import com.selvavik.app.ui.recycler.SimpleItem;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionViewModel extends AndroidViewModel {
    private static final String TAG = LanguageSelectionViewModel.class.getSimpleName();

    /**
     * Codes of the two extra entries that setGuideInfo appends after the real languages: one for
     * downloading every language and one for streaming.
     */
    public static final String LANGUAGE_ITEMS_ALL = "all";
    public static final String LANGUAGE_ITEMS_STREAMING = "streaming";

    private Guide guide;
    private String code;
    private String title;
    private String inAppPurchaseId;

    /**
     * Starts as loading and stays there until the callback in setGuideInfo reports success or
     * error.
     */
    private final MutableLiveData<LoadingState> state = new MutableLiveData<>(LoadingState.loading());
    private final MutableLiveData<Boolean> purchaseRequired = new MutableLiveData<>(false);

    /**
     * Empty until the first successful load, so a caller that reads the list earlier gets no
     * items.
     */
    private LanguageItem[] availableLanguages = new LanguageItem[0];
    private final MutableLiveData<LanguageItem> selectedLanguages = new MutableLiveData<>(null);

    /**
     * Has no initial value. It gets a value only after setGuideInfo adds its sources and, while
     * the mediator is observed, a source delivers a value.
     */
    private final MediatorLiveData<Boolean> selectionAndPaymentDone = new MediatorLiveData<>();


    public LanguageSelectionViewModel(@NonNull Application application) {
        super(application);
    }

    public void setGuideInfo(int guideId, @NonNull String code) {
        // The result arrives through a callback and every field is set inside it. Reading the
        // fields before the state turns to success gives null or the values from an earlier load.
        GuidesRepository.getInstance().getGuide(getApplication(), guideId, code, (guide, e) -> {
            if (guide != null) {
                this.guide = guide;
                this.code = code;
                this.title = guide.getTitle();

                List<LanguageItem> languages = new ArrayList<>();

                // Only languages not already stored on the device are offered. For example, a
                // guide in three languages with one stored locally yields two rows.
                for (int i = 0; i < this.guide.getLanguages().length; i++) {
                    if (!GuidesRepository.getInstance().isGuideLanguageLocal(getApplication(),
                                                                             this.guide.getGuideId(),
                                                                             this.guide.getLanguages()[i].getLangCode())) {
                        languages.add(new LanguageItem(this.guide.getLanguages()[i].getLangCode(),
                                                       this.guide.getLanguages()[i].getLanguage()));
                    }
                }

                // The "all" entry is added only when at least two languages remain. Two remaining
                // languages give three rows; a single remaining language gives just one row.
                if (languages.size() > 1) {
                    languages.add(new LanguageItem(LANGUAGE_ITEMS_ALL,
                                                   getApplication().getString(R.string.DownloadSelectionViewController_AllLanguages)));
                }

                // Streaming is offered whenever the guide is streamable, even when every language
                // is already local.
                if (this.guide.isStreamable()) {
                    languages.add(new LanguageItem(LANGUAGE_ITEMS_STREAMING,
                                                   getApplication().getString(R.string.DownloadSelectionViewController_Streaming)));
                }

                availableLanguages = languages.toArray(new LanguageItem[0]);

                // These sources are added on every successful load (the screen loads again when
                // its view is rebuilt), so the earlier ones are removed first.
                selectionAndPaymentDone.removeSource(purchaseRequired);
                selectionAndPaymentDone.removeSource(selectedLanguages);
                // Both lambdas compute the same condition from the latest values: no purchase
                // pending and a non-null selection. purchaseRequired starts as false and is only
                // ever set to booleans, so its getValue() here is not null.
                selectionAndPaymentDone.addSource(purchaseRequired, value -> {
                    selectionAndPaymentDone.setValue(!value && selectedLanguages.getValue() != null);
                });
                selectionAndPaymentDone.addSource(selectedLanguages, value -> {
                    selectionAndPaymentDone.setValue(!purchaseRequired.getValue() && value != null);
                });

                this.inAppPurchaseId = this.guide.getInAppPurchaseId();
                // A guide priced at 0 or less needs no purchase. A priced guide needs one unless
                // BillingManager reports its in-app item as owned.
                if (this.guide.getPrice() > 0.0f &&
                    !BillingManager.getInstance().isItemOwned(this.inAppPurchaseId)) {
                    this.purchaseRequired.setValue(true);
                }
                else {
                    this.purchaseRequired.setValue(false);
                }

                // Preselects only when the guide has exactly one language and that language is
                // still the sole, non-streaming entry. For example, a one-language guide that is
                // streamable has two entries and gets no preselection.
                if (guide.getLanguages().length == 1 && availableLanguages.length == 1
                    && !LANGUAGE_ITEMS_STREAMING.equals(availableLanguages[0].getCode())) {
                    Logger.d(TAG, "selected " + availableLanguages[0].getCode());
                    selectedLanguages.setValue(availableLanguages[0]);
                }

                // Set last, so observers reacting to success already see the list, the purchase
                // flag and any preselection.
                state.setValue(LoadingState.success());
            }
            else {
                Logger.d(TAG, "error: " + e);
                // The error's localized message becomes the text carried by the error state.
                state.setValue(LoadingState.error(e.getLocalizedMessage()));
            }
        });
    }

    public LiveData<LoadingState> getState() {
        return state;
    }

    public int getGuideId() {
        // Reads through the loaded guide, so it may be called only after a successful load.
        return guide.getGuideId();
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getInAppPurchaseId() {
        return inAppPurchaseId;
    }

    public LiveData<Boolean> getPurchaseRequired() {
        return purchaseRequired;
    }

    public void setPurchaseDone() {
        // Setting false triggers the purchaseRequired source of selectionAndPaymentDone, which
        // turns true if a language is already selected.
        this.purchaseRequired.setValue(false);
    }

    public LanguageItem[] getAvailableLanguages() {
        return availableLanguages;
    }

    public void setSelectedLanguage(LanguageItem language) {
        // Passing null clears the choice and drives selectionAndPaymentDone to false.
        selectedLanguages.setValue(language);
    }

    public LiveData<LanguageItem> getSelectedLanguage() {
        return selectedLanguages;
    }

    public LiveData<Boolean> getSelectionAndPaymentDone() {
        return selectionAndPaymentDone;
    }

    public static class LanguageItem implements SimpleItem {
        private final String code;
        private final String text;

        public LanguageItem(String code, String text) {
            this.code = code;
            this.text = text;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public Uri getImage() {
            // Language rows carry no image.
            return null;
        }
    }
}
