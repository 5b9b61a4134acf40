/*
 * Stand-in for com.google.android.gms.instantapps (play-services-instantapps), which no registry
 * serves. Only the members the app calls; the answer comes from the platform's PackageManager.
 */
package com.google.android.gms.instantapps;

import android.content.Context;
import android.os.Build;

public final class InstantApps {
    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context.getApplicationContext());
    }

    public static final class PackageManagerCompat {
        private final Context context;

        PackageManagerCompat(Context context) {
            this.context = context;
        }

        public boolean isInstantApp() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getPackageManager().isInstantApp();
        }
    }
}
