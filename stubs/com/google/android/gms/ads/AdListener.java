package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: a() loaded, c() closed, onAdFailedToLoad(int) failed.
 */
public class AdListener {

    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
