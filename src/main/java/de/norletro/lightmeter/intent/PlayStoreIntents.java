package de.norletro.lightmeter.intent;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open the store.
 */
public class PlayStoreIntents {

    /**
     * Opens the store's page of the given package.
     */
    public static Intent createPlayStoreIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
