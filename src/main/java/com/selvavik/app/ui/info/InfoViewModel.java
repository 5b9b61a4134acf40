package com.selvavik.app.ui.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.selvavik.app.repositories.MetaDataRepository;

public class InfoViewModel extends ViewModel {
    public enum InfoViewContent {
        Imprint,
        Privacy
    }

    /**
     * Starts on Imprint, so the first observer gets the imprint text without a click.
     */
    private final MutableLiveData<InfoViewContent> type = new MutableLiveData<>(InfoViewContent.Imprint);
    /**
     * switchMap drops the previous repository LiveData whenever the type changes, so a late
     * imprint result can't overwrite the privacy text.
     */
    private final LiveData<String> content = Transformations.switchMap(type, type -> {
        if (type == InfoViewContent.Imprint) {
            return MetaDataRepository.getInstance().getImprint();
        } else {
            return MetaDataRepository.getInstance().getPrivacy();
        }
    });

    public InfoViewModel() {
        super();
    }

    public void showContent(InfoViewContent type) {
        // Repeated taps on the tab that is already shown set nothing and trigger no reload. Taps
        // come on the main thread, so the value is set at once.
        if (this.type.getValue() != type) {
            if (type == InfoViewContent.Imprint) {
                this.type.setValue(InfoViewContent.Imprint);
            } else {
                this.type.setValue(InfoViewContent.Privacy);
            }
        }
    }

    public LiveData<InfoViewContent> getType() {
        return type;
    }

    public LiveData<String> getContent() {
        return content;
    }
}
