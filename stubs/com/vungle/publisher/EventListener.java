package com.vungle.publisher;

/**
 * Stand-in for Vungle's event listener (an ad service): told of the ad's events.
 */
public interface EventListener {
    void onAdEnd(boolean wasCallToActionClicked, boolean wasSuccessfulView);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
