/*
 * Provides one eagerly created instance through getInstance; the private constructor keeps any
 * other instance from being made.
 */
package com.selvavik.app.repositories;

import android.net.Uri;

public class DeepLinkRepository {

    private static final DeepLinkRepository instance = new DeepLinkRepository();
    private static final String TAG = DeepLinkRepository.class.getSimpleName();

    public static DeepLinkRepository getInstance() {
        return instance;
    }

    private DeepLinkRepository() {
    }

    public void parseDeepLink(Uri deepLink) {
    }
}
