package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash reporter's kit (not served here): its log lines and keys go to Logcat.
 */
public class Crashlytics extends io.fabric.sdk.android.Kit {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void setString(String key, String value) {
        Log.w(TAG, key + " = " + value);
    }
}
