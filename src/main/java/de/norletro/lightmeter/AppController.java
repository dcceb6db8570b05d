/*
 * Application subclass that publishes itself through a static field, then on creation starts the
 * mobile ads SDK with the app id from resources, sets up crash reporting with its debug mode taken
 * from BuildFlags, and allows vector drawables from resources.
 */
package de.norletro.lightmeter;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

/**
 * Application singleton class
 */
public class AppController extends MultiDexApplication {

    private static AppController instance;


    /**
     * Returns null until onCreate() has stored the instance.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    private void initCrashlytics() {
        Fabric.with(new Fabric.Builder(this)
            .kits(new Crashlytics())
            .debuggable(BuildFlags.debug)
            .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        initCrashlytics();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

}
