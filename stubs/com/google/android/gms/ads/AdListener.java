package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (an ad service): told of the ad's events.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
