package de.norletro.lightmeter;

import a.a.a.a.c;
import a.a.a.a.i;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

/**
 * Application singleton class
 */
public class AppController extends MultiDexApplication {

    private static AppController instance;


    /**
     * Null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    private void initCrashlytics() {
        c.a(new c.a_2(this)
            .a(new i[]{new com.crashlytics.android.Crashlytics()})
            .a(BuildFlags.debug)
            .a());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the ad and crash setup below, so code they trigger can already reach
        // getInstance().
        instance = this;
        MobileAds.a(this, getString(R.string.admob_app_id));

        initCrashlytics();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

}
