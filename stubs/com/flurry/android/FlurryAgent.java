package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry analytics (its server can't be had here). It keeps the key and the session
 * and writes each call it receives to the log under the tag "FlurryAgent".
 */
public final class FlurryAgent {
    private static String TAG = "FlurryAgent";
    private static String apiKey = null;
    private static boolean inSession = false;

    private static void receive(String call) {
        Log.i(TAG, call);
    }

    public static void init(Context context, String key) {
        apiKey = key;
        receive("init " + key);
    }

    /**
     * The flag is only logged: every later call is still logged after setLogEnabled(false),
     * whereas Flurry then stops its own log output.
     */
    public static void setLogEnabled(boolean enabled) {
        receive("setLogEnabled " + enabled);
    }

    public static void onStartSession(Context context) {
        inSession = true;
        receive("onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        if (inSession)
            receive("onEndSession " + apiKey);
        inSession = false;
    }

    public static void logEvent(String eventName) {
        receive("logEvent " + eventName);
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        receive("logEvent " + eventName + " " + params);
    }

    public static void logEvent(String eventName, Map<String, String> params, boolean timed) {
        receive("logEvent " + eventName + " " + params + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String eventName) {
        receive("endTimedEvent " + eventName);
    }

    public static void setAge(int age) {
        receive("setAge " + age);
    }

    public static void setUserId(String userId) {
        receive("setUserId " + userId);
    }

    public static void onPageView() {
        receive("onPageView");
    }
}
