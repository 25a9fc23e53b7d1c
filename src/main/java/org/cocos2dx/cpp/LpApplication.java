package org.cocos2dx.cpp;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.valsalor.lib.ValsaLor;

public class LpApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Facebook APP ID.
        ValsaLor.fbId = "YOUR_FACEBOOK_APP_ID";
        // Flurry APP ID.
        ValsaLor.frId = "YOUR_FLURRY_API_KEY";
        // Left empty.
        ValsaLor.teDv = "";
        // AppFlyer APP ID.
        ValsaLor.appF = "YOUR_APPSFLYER_DEV_KEY";
        // Google Play Services check.
        ValsaLor.gpSV = true;
        // CHARTBOOST ID.
        ValsaLor.cbAppId = "YOUR_CHARTBOOST_APP_ID";
        ValsaLor.cbAppSign = "YOUR_CHARTBOOST_APP_SIGNATURE";
        // Unity Ads ID.
        ValsaLor.unityAdsId = "YOUR_UNITY_ADS_GAME_ID";

        // Flurry init must follow setting frId, since it reads the key from ValsaLor.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, ValsaLor.frId);
    }
}
