package com.selvavik.app.ui.restore.models;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvavik.app.ui.recycler.SimpleItem;

/**
 * A purchased guide that is not on the device, shown as a row of the restore list.
 */
public class RestorableGuideViewModel implements SimpleItem {
    private final int id;
    private final Uri image;
    private final String title;

    public RestorableGuideViewModel(int id, Uri image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    @Nullable
    @Override
    public Uri getImage() {
        return image;
    }

    @NonNull
    @Override
    public String getText() {
        return title;
    }
}
