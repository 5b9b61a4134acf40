/*
 * Base class for the repositories that supplies appLanguage. It returns the device locale's
 * language code when that is de, it, fr or cs, and "en" otherwise, so a device set to "es" gets
 * "en". Each call writes a debug log through Logger.
 */
package com.selvavik.app.repositories;

import com.selvavik.app.helpers.Logger;

import java.util.Locale;

public class SelvavikRepository {
    private static final String TAG = SelvavikRepository.class.getSimpleName();

    public String appLanguage() {
        String appLang = Locale.getDefault().getLanguage();

        if (appLang.equals("de") || appLang.equals("it") || appLang.equals("fr") || appLang.equals("cs")) {
            Logger.d(TAG, "App Language: " + Locale.getDefault().getLanguage());
        } else {
            Logger.d(TAG, "App Language (" + Locale.getDefault().getLanguage() + ") fallback: en");
            appLang = "en";
        }

        return appLang;
    }
}
