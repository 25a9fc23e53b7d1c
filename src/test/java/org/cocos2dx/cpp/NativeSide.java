package org.cocos2dx.cpp;

import android.app.Activity;

import com.valsalor.lib.LpUtils;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's C++ side in tests: shadows of the native methods keep what native receives, and
 * send() calls the bridge's entry point as the C++ side does.
 */
public class NativeSide {
    /**
     * Static, so they outlive a test; received is emptied before each start in
     * StartedAppTest.startApp.
     */
    public static final List<JSONObject> received = new ArrayList<JSONObject>();
    public static final List<Activity> setUpActivities = new ArrayList<Activity>();

    @Implements(AndroidNDKHelper.class)
    public static class ShadowAndroidNDKHelper {
        @Implementation
        protected static void CPPNativeCallHandler(String json) throws JSONException {
            // A message that is not JSON throws here, inside the bridge's call to native.
            received.add(new JSONObject(json));
        }
    }

    @Implements(LpUtils.class)
    public static class ShadowLpUtils {
        @Implementation
        protected void setUpFromJNI(Activity activity) {
            // Replaces the set-up from JNI: only the activity passed is kept.
            setUpActivities.add(activity);
        }
    }

    public static void send(String method, String params) {
        // params is spliced in raw, so it must itself be JSON text: send("setUpPC", "null") gives
        // {'calling_method_name':'setUpPC','calling_method_params':null}.
        AndroidNDKHelper.ReceiveCppMessage("{'calling_method_name':'" + method
                + "','calling_method_params':" + params + "}");
    }

    /** The messages native received under this name, each as its params (or null). */
    public static List<JSONObject> paramsOf(String name) {
        List<JSONObject> params = new ArrayList<JSONObject>();
        for (JSONObject message : received) {
            if (message.optString("calling_method_name").equals(name))
                params.add(message.optJSONObject("calling_method_params"));
        }
        return params;
    }
}
