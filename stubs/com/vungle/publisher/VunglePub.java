package com.vungle.publisher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Vungle (an ad service, no ad server). Once initialised it has an ad cached; playing
 * it starts the ad's activity and reports a completed view of the placeholder video to the event
 * listeners.
 */
public class VunglePub {
    private static String TAG = "VunglePub";
    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub instance = new VunglePub();
    private Context context = null;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context;
        Log.i(TAG, "init " + appId);
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public boolean isAdPlayable() {
        return context != null;
    }

    public void playAd(AdConfig config) {
        if (!isAdPlayable())
            return;
        context.startActivity(new Intent("com.vungle.publisher.PLAY_AD")
                .putExtra("incentivized", config.incentivized)
                .putExtra("soundEnabled", config.soundEnabled));
        // Events fire before the ad's activity runs; Vungle reports them as the ad plays.
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(false, true);
        }
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }
}
