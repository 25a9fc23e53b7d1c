package com.valsalor.ndkwrapper;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message bridge between the game's C++ side and the Java modules. A message is a JSON object
 * naming a method and its params, in both directions.
 */
public class AndroidNDKHelper {
    private static String TAG = "AndroidNDKHelper";
    private static final String CALLED_METHOD = "calling_method_name";
    private static final String CALLED_METHOD_PARAMS = "calling_method_params";
    private static final List<Object> receivers = new ArrayList<Object>();

    /**
     * Every module registers itself once; all stay registered.
     */
    public static void SetNDKReceiver(Object receiver) {
        // Registration order decides which receiver runs when two have a method of the same name.
        receivers.add(receiver);
    }

    /**
     * Entry point for the C++ side. The receiver that has a public method of the given name taking
     * one JSONObject runs it on the calling thread, which is not the UI thread.
     */
    public static void ReceiveCppMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String methodName = message.getString(CALLED_METHOD);
            // Params are optional: without the key the method is invoked with null.
            JSONObject params = message.optJSONObject(CALLED_METHOD_PARAMS);
            for (Object receiver : receivers) {
                Method method;
                try {
                    // getMethod finds only public methods, inherited ones included, with exactly
                    // one JSONObject parameter.
                    method = receiver.getClass().getMethod(methodName, JSONObject.class);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                method.invoke(receiver, params);
                // Only the first matching receiver runs.
                return;
            }
            Log.e(TAG, "no receiver for " + methodName);
        } catch (Exception e) {
            // Bad JSON, a missing method name or an exception thrown by the invoked method drops
            // only this message. Later messages still run.
            Log.e(TAG, "message dropped: " + json, e);
        }
    }

    public static void SendMessageWithParameters(String methodToCall, JSONObject params) {
        JSONObject message = new JSONObject();
        try {
            message.put(CALLED_METHOD, methodToCall);
            // A null params leaves the key out, so the C++ side gets no params entry.
            if (params != null)
                message.put(CALLED_METHOD_PARAMS, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CPPNativeCallHandler(message.toString());
    }

    private static native void CPPNativeCallHandler(String json);
}
