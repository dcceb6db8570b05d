package de.norletro.lightmeter.util;

import android.app.Activity;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarStyler {

    public static void applyStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
