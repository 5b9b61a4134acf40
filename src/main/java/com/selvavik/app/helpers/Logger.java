/*
 * Mirrors Android logging into Firebase Crashlytics. Each level method first sends the message to
 * Crashlytics as a log line and any Throwable as a recorded exception. It then passes the same
 * arguments to android.util.Log and returns that call's result. The class is a static utility; its
 * private constructor keeps it from being instantiated.
 */
package com.selvavik.app.helpers;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Logger {
    private Logger() {
    }

    /**
     * A null message adds no Crashlytics log line. A null tag logs the message alone; otherwise
     * the tag is prefixed, so tag "Net" and message "timeout" give "Net: timeout". The exception
     * is recorded whether or not a message is given.
     */
    private static void log(@Nullable String tag, @Nullable String msg, @Nullable Throwable ex) {
        if (msg != null) {
            if (tag == null) {
                FirebaseCrashlytics.getInstance().log(msg);
            } else {
                FirebaseCrashlytics.getInstance().log(tag + ": " + msg);
            }
        }

        if (ex != null) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public static int v(String tag, String msg) {
        log(tag, msg, null);
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        log(tag, msg, tr);
        return Log.v(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        log(tag, msg, null);
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        log(tag, msg, tr);
        return Log.w(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        log(tag, msg, null);
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        log(tag, msg, tr);
        return Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        log(tag, msg, null);
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        log(tag, msg, tr);
        return Log.i(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        log(tag, msg, null);
        return Log.e(tag, msg);
    }

    public static int e(String tag, Throwable tr) {
        log(tag, null, tr);
        return Log.e(tag, null, tr);
    }

    public static int e(String tag, String msg, Throwable tr) {
        log(tag, msg, tr);
        return Log.e(tag, msg, tr);
    }
}
