package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Stand-in for Chartboost's delegate (an ad service): told of rewarded video events.
 */
public abstract class ChartboostDelegate {
    public void didDisplayRewardedVideo(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didCloseRewardedVideo(String location) {
    }

    public void didClickRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void willDisplayVideo(String location) {
    }
}
