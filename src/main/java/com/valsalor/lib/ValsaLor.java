/*
 * Static hub that the host activity calls from each of its lifecycle methods. It holds the
 * activity that every other helper reads through getActivity and builds the helper singletons in
 * onCreate. It forwards start, stop, pause, resume, activity results, back presses and destroy to
 * the ads manager, Flurry, game services, Facebook and in-app billing. setActivity and the static
 * settings must be in place before onCreate, since LpFacebook.init reads the activity and the
 * empty-string checks decide which services start.
 */
package com.valsalor.lib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.valsalor.gameservices.ValsaLorServices;
import com.valsalor.iapgoogleplay.LpIAPGooglePlay;

public class ValsaLor {
    private static String TAG = "ValsaLor";
    private static FragmentActivity mActivity ;
    public static String PACKAGE_NAME ;
    /**
     * An empty string leaves a service off; this class reads only frId (Flurry sessions) and appF
     * (AppsFlyer tracking).
     */
    public static String fbId = "";
    public static String frId = "";
    public static String paId = "";
    public static String pcId = "";
    public static String appF = "";
    public static String teDv = "";
    public static String cbAppId = "";
    public static String cbAppSign = "";
    public static String unityAdsId = "";
    /**
     * Gates both the creation of mGameServices and every lifecycle call forwarded to it.
     */
    public static boolean gpSV = false;
    public static ValsaLorServices mGameServices = null;
    private static boolean isFirstLoginGP = false;
    public static void setActivity(FragmentActivity activity){
        mActivity = activity;
    }
    public static FragmentActivity getActivity(){
        return mActivity;
    }
    /**
     * Constructing LpUtils and LpLog registers them with AndroidNDKHelper. The game-services
     * object is created only while mGameServices is null, so a later onCreate reuses it and skips
     * its setUp.
     */
    public static void onCreate(Bundle savedInstanceState){
        LpLog.e(TAG, "onCreate");

        LpAdsManager.getInstance().onCreate();
        LpUtils.getInstance();
        LpLog.getInstance();
        FlurryLog.getInstance();
        LpFacebook.getInstance().init();
        LpIAPGooglePlay.getInstance();
        if (mGameServices == null && gpSV) {
            mGameServices = new ValsaLorServices() {
                public void onSignInSucceeded() {
                    mGameServices.setUpLoginSuccess();
                }

                public void onSignInFailed() {
                }
            };
            mGameServices.setRequestedClients(3);
            mGameServices.onCreate(savedInstanceState);
            mGameServices.setUp();
        }
        if (!appF.equals("")) {
            AppsFlyerLib.getInstance().startTracking(mActivity.getApplication(), appF);
        }
    }
    /**
     * Flurry sessions start here and end in onStop under the same frId test, so they stay paired.
     */
    public static void onStart(){
        LpLog.i(TAG, "onStart frId " + frId);
        if (!frId.equals(""))
            FlurryAgent.onStartSession(getActivity());

        if (mGameServices != null && gpSV) {
            LpLog.i("TAG","onstar gpsv");
            mGameServices.onStart();
        }

        LpAdsManager.getInstance().onStart();
    }
    public static void onStop(){
        LpLog.i(TAG, "onStop");
        if (!frId.equals(""))
            FlurryAgent.onEndSession(getActivity());
        if (mGameServices != null && gpSV) {
            mGameServices.onStop();
        }

        LpAdsManager.getInstance().onStop();
    }
    /**
     * Every result goes to each receiver. LpFacebook passes it to its CallbackManager, which is
     * what fires the login, share and game-request callbacks.
     */
    public static void onActivityResult(int request, int response, Intent intent){
        LpLog.i(TAG, "onActivityResults");
        if (mGameServices != null&& gpSV) {
            mGameServices.onActivityResult(request, response, intent);
        }

        LpFacebook.getInstance().onActivityResult(request, response, intent);
        LpIAPGooglePlay.getInstance().onActivityResult(request, response, intent);
    }
    public static void onResume(){
        LpAdsManager.getInstance().onResume();
    }
    public static void onPause(){
        LpAdsManager.getInstance().onPause();
    }
    public static void onDestroy(){
        LpIAPGooglePlay.getInstance().onDestroy();
        LpAdsManager.getInstance().onDestroy();
        LpFacebook.getInstance().onDestroy();
    }
    public static boolean onBackPressed(){
        return LpAdsManager.getInstance().onBackPressed();
    }
    public static void onSaveInstanceState(Bundle bundle){

    }

}
