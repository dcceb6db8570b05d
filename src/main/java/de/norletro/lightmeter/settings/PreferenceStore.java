/*
 * Static helpers over the app's default shared preferences, fetched through AppController's
 * application context on each call. Writes use apply, which updates the in-memory values at once
 * and saves to disk in the background, so a read just after a write sees the new value.
 */
package de.norletro.lightmeter.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.norletro.lightmeter.AppController;

public class PreferenceStore {

    /**
     * A missing key counts as 0, so the first call stores 1.
     */
    public static void incrementLong(String key) {
        getPreferences().edit().putLong(key, getPreferences().getLong(key, 0) + 1).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * True only while the long under pref_launch_count is 0 or absent; one incrementLong on that
     * key makes it false.
     */
    public static boolean isFirstLaunch() {
        return getLong("pref_launch_count", 0) == 0;
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void markFirstLaunchDone() {
        putBoolean("pref_first_launch", false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * The int default widens to long.
     */
    public static long getLong(String key, int defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static boolean isPremium() {
        return getBoolean("pref_is_premium", false);
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext());
    }
}
