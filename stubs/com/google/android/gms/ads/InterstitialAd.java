package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for AdMob's interstitial (an ad service, no ad server): a load completes on the spot;
 * show starts the ad's activity only once loaded, and the ad is then used up.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here; AdMob loads asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded)
            context.startActivity(new Intent("com.google.android.gms.ads.INTERSTITIAL")
                    .putExtra("adUnitId", adUnitId));
        loaded = false;
    }
}
