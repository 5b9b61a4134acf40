package com.selvavik.app.ui.recycler;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implemented by a list item
 */
public interface SimpleItem {
    /**
     * Null means the row has no image; the adapter then hides the icon view.
     */
    @Nullable Uri getImage();
    @NonNull String getText();
}
