package com.mopub.mobileads;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for MoPub's interstitial (an ad service, no ad server): a load completes on the spot;
 * show starts the ad's activity only once loaded, and the ad is then used up.
 */
public class MoPubInterstitial {
    private final Activity activity;
    private final String adUnitId;
    private boolean ready = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void load() {
        // Ready at once here; MoPub loads asynchronously.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (ready)
            activity.startActivity(new Intent("com.mopub.mobileads.INTERSTITIAL")
                    .putExtra("adUnitId", adUnitId));
        ready = false;
    }
}
