/*
 * At application start, turns Crashlytics collection on or off from BuildConfig.CRASHLYTICS, then
 * initializes the ThreeTen backport's time-zone data.
 */
package com.selvavik.app;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;

public class SelvavikApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(BuildConfig.CRASHLYTICS);

        AndroidThreeTen.init(this);
    }
}
