package com.valsalor.iapgoogleplay;

import android.content.Intent;
import android.util.Log;

import com.valsalor.ndkwrapper.AndroidNDKHelper;

/**
 * Singleton billing module. ValsaLor hands it activity results and the destroy; while debug mode is
 * on it logs what it is handed.
 */
public class LpIAPGooglePlay {
    private static String TAG = "LpIAPGooglePlay";
    private static LpIAPGooglePlay m_sInstance = null;
    /**
     * Off by default, so nothing is logged until setDebugMode(true).
     */
    private boolean mDebugMode = false;

    private LpIAPGooglePlay() {
        // Registering here makes the singleton an NDK receiver from its first getInstance call on.
        AndroidNDKHelper.SetNDKReceiver(this);
    }

    public static LpIAPGooglePlay getInstance() {
        // The instance is created on first use. Later calls return the same, already registered,
        // instance.
        if (m_sInstance == null) {
            m_sInstance = new LpIAPGooglePlay();
        }
        return m_sInstance;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDebugMode)
            Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onDestroy() {
        if (mDebugMode)
            Log.d(TAG, "onDestroy");
    }
}
