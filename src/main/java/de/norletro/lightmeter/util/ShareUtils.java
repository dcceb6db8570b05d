/*
 * Wraps the text in a plain-text ACTION_SEND intent and starts it through the system chooser,
 * whose heading is the given title.
 */
package de.norletro.lightmeter.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands text to the system's share chooser.
 */
public class ShareUtils {

    public static void shareText(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
