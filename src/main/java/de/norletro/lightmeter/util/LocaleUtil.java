/*
 * Reports the app's resource language and the device's system locales. getLanguageTag reads the
 * language_tag string from the app's resources, so it follows the resource set Android picked.
 * getPrimaryLocale and getLanguageTags read the system configuration through Resources.getSystem,
 * so they reflect the device's locale list. isDefaultLanguage compares the two, and logLocaleInfo
 * writes them and several related locale views to the debug log.
 */
package de.norletro.lightmeter.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import de.norletro.lightmeter.R;

import java.util.Locale;

public class LocaleUtil {

    public static String getLanguageTag(Context context) {
        return context.getResources().getString(R.string.language_tag);
    }

    public static Locale getPrimaryLocale() {
        // The first entry is the user's most preferred locale.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    public static String getLanguageTags() {
        // Returns every system locale as a comma-separated list of language tags, in preference
        // order.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).toLanguageTags();
    }

    // English resources are in use although the system language is not English
    public static boolean isDefaultLanguage(Context context) {

        // For example, resource tag "en" with system language "de" gives true; with system
        // language "en", or with resource tag "de", it gives false.
        return getLanguageTag(context).equals("en") && !getPrimaryLocale().getLanguage().equals("en");
    }

    public static void logLocaleInfo(Context context) {
        String TAG = "LocaleUtil";

        Log.d(TAG, "isDefaultLanguage(): " + isDefaultLanguage(context));
        Log.d(TAG, "toLanguageTags: " + getLanguageTags());
        // This is the configuration of the app's own resources, which can differ from the system
        // configuration read by the other lines.
        Log.d(TAG, "getResources().getConfiguration().locale: " + context.getResources().getConfiguration().locale);
        Log.d(TAG, "Locale.getDefault().toString(): " + Locale.getDefault().toString());
        Log.d(TAG, "getLanguage: " + Locale.getDefault().getLanguage());
        Log.d(TAG, "getDisplayLanguage: " + Locale.getDefault().getDisplayLanguage());
        Log.d(TAG, "ConfigurationCompat getLanguage: " + ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage());
        Log.d(TAG, "ConfigurationCompat getDisplayLanguage: " + ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getDisplayLanguage());
    }
}
