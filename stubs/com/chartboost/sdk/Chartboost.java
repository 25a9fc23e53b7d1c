package com.chartboost.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Chartboost (an ad service, no ad server). Ads are cached per location on request;
 * showing a cached one starts the impression's activity and uses it up, unless auto-caching is
 * on. A back press closes a showing impression. Lifecycle calls are written to the log.
 */
public final class Chartboost {
    private static String TAG = "Chartboost";
    private static Activity activity;
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();
    /**
     * Auto-caching starts off in this stub, unlike Chartboost, where it is on by default.
     */
    private static boolean autoCache = false;
    private static boolean impressionShowing = false;
    private static ChartboostDelegate delegate = new ChartboostDelegate() {
    };

    public static void startWithAppId(Activity hostActivity, String appId, String appSignature) {
        activity = hostActivity;
        Log.i(TAG, "started " + appId);
    }

    public static void onCreate(Activity hostActivity) {
        activity = hostActivity;
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity hostActivity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity hostActivity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity hostActivity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity hostActivity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity hostActivity) {
        impressionShowing = false;
        Log.i(TAG, "onDestroy");
    }

    public static boolean onBackPressed() {
        boolean closed = impressionShowing;
        impressionShowing = false;
        return closed;
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
        autoCache = autoCacheAds;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        interstitials.add(location);
    }

    public static void showInterstitial(String location) {
        show(interstitials, location);
    }

    public static void cacheRewardedVideo(String location) {
        rewardedVideos.add(location);
        delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!show(rewardedVideos, location)) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        delegate.didDisplayRewardedVideo(location);
        // This stub reports completion at once with a reward of 0; Chartboost reports it only
        // after the video is watched, with the configured reward.
        delegate.didCompleteRewardedVideo(location, 0);
    }

    private static boolean show(Set<String> cache, String location) {
        if (!cache.contains(location))
            return false;
        if (!autoCache)
            cache.remove(location);
        impressionShowing = true;
        activity.startActivity(new Intent("com.chartboost.sdk.IMPRESSION").putExtra("location", location));
        return true;
    }
}
