/*
 * Forwards log lines and a debug switch from native code to Android's Log. The singleton's
 * constructor registers it with AndroidNDKHelper, and myLog picks one of the five static wrappers
 * by a one-letter type. setUp sets the shared isDebbuged flag, which every wrapper checks, and
 * copies it to LpIAPGooglePlay.
 */
package com.valsalor.lib;

import android.util.Log;

import com.valsalor.iapgoogleplay.LpIAPGooglePlay;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LpLog {
    private static LpLog m_sInstance = null;
    /**
     * Starts true, so all wrappers print until setUp turns it off.
     */
    public static  boolean isDebbuged = true;
    private LpLog(){
        AndroidNDKHelper.SetNDKReceiver(this);
    }
    public static LpLog getInstance(){
        if( m_sInstance == null ) {
            m_sInstance = new LpLog();
        }
        return m_sInstance;
    }

    public void init(){

    }
    /**
     * Requires the logType and logMessage keys, else it throws JSONException. For example,
     * {"logType":"w","logMessage":"x"} goes to Log.w under the tag cocos2d-x warn, while a type
     * other than d, e, v, i or w is dropped without output.
     */
    public void myLog(JSONObject jobj)
            throws JSONException {
        String logType = jobj.getString("logType"), message = jobj.getString("logMessage");
        if (logType.equals("d")) {
            d("cocos2d-x debug",message);
        } else if (logType.equals("e")) {
            e("cocos2d-x error",message);
        } else if (logType.equals("v")) {
            v("cocos2d-x verbose",message);
        } else if (logType.equals("i")) {
            i("cocos2d-x info",message);
        } else if (logType.equals("w")) {
            w("cocos2d-x warn",message);
        }
    }
    public void setUp(JSONObject jObj) throws JSONException {
        LpLog.isDebbuged = jObj.getBoolean("isEnabled");
        LpIAPGooglePlay.getInstance().setDebugMode(LpLog.isDebbuged);
    }
    public static void d(String TAG, String message){
        if( isDebbuged)
            Log.d(TAG, message);
    }
    public static void e(String TAG, String message){
        if( isDebbuged)
            Log.e(TAG, message);
    }
    public static void v(String TAG, String message){
        if( isDebbuged)
            Log.v(TAG, message);
    }
    public static void i(String TAG, String message){
        if( isDebbuged)
            Log.i(TAG, message);
    }
    public static void w(String TAG, String message){
        if( isDebbuged)
            Log.w(TAG, message);
    }
}
