package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad service's full-screen ad (an ad service can't be had here). loadAd reports
 * loaded on the main looper to the listener, if one is still set; show() shows it, which reports
 * closed at once.
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "load " + adUnitId + " " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * Whether the ad has loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad; the plain stand-in closes it at once.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
        listener.onAdClosed();
    }
}
