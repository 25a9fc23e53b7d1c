package com.appsflyer;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for AppsFlyer attribution (an ad attribution service): records the tracking start in
 * the log under the tag "AppsFlyer".
 */
public class AppsFlyerLib {
    private static AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        // Only logs; the real SDK starts tracking.
        Log.i("AppsFlyer", "startTracking " + application.getPackageName() + " " + devKey);
    }
}
