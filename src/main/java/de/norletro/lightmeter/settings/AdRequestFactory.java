/*
 * Builds a Google Mobile Ads request through AdRequest.Builder; each call makes a new request with
 * the same fixed list of seven device ids.
 */
package de.norletro.lightmeter.settings;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    // Ad request with the registered test devices.
    public static AdRequest createAdRequest() {
        // addTestDevice marks each listed device id as a test device, so requests from those
        // devices get test ads.
        return new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("387DEA991AE3A8ABA4DE9010DFD2B173")
                .addTestDevice("44E8568CE9A0BAD5DC4B87E609C6D2CB")
                .addTestDevice("45BDC8D9F18551692FB0E2A14A689E78")
                .addTestDevice("0ADB007D77E29170DA8CCAFFD9B4B411")
                .addTestDevice("8563F292B809F247C37B0B744C318C98")
                .addTestDevice("BC734533920F3EADE138D1E569539496")
                .build();
    }

}
