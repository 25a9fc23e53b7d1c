/*
 * Forwards analytics calls to FlurryAgent, each public method pulling its arguments out of one
 * JSONObject. The single instance is created lazily by getInstance, and its constructor hands it
 * to AndroidNDKHelper as a receiver. A JSONException from a missing or mistyped key is caught and
 * printed, so that one call is simply skipped.
 */
package com.valsalor.lib;

import com.flurry.android.FlurryAgent;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryLog {
	/**
	 * Stays null until the first getInstance call.
	 */
	private static FlurryLog m_sInstance = null;

	private FlurryLog() {
		// Registration happens only here, so nothing reaches this receiver until getInstance has
		// been called once.
		AndroidNDKHelper.SetNDKReceiver(this);
	}

	public static FlurryLog getInstance() {
		if (m_sInstance == null) {
			m_sInstance = new FlurryLog();
		}
		return m_sInstance;
	}
	public void logEvent(JSONObject jObj){

		if (jObj != null) {
			try {
				String eventName = jObj.getString("eventName"); 
				JSONObject mapJSon = jObj.getJSONObject("vMap");
				// Missing "vMap" or "eventDuration" throws here and drops the whole event, even
				// though only eventName is needed for the plain case.
				boolean eventDuration = jObj.getBoolean("eventDuration");

				Map<String,String> hashMap = new HashMap<String, String>();
				if(mapJSon != null){
					Iterator<String> iterator = mapJSon.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						String value = mapJSon.getString(key);
						hashMap.put(key, value);
					}
				}
				// An empty map wins over the duration flag:
				// {"eventName":"a","vMap":{},"eventDuration":true} is logged as a plain, untimed
				// event.
				if(hashMap.size() == 0){
					LpLog.d("LogFlurry","hasmap size = 0");
					FlurryAgent.logEvent(eventName);
				}
				else
					if(eventDuration == false){
						LpLog.d("LogFlurry","hasmap size != 0 , evnt duration = false");
						FlurryAgent.logEvent(eventName, hashMap);
					}else
					{
						LpLog.d("LogFlurry","hasmap size != 0, event duration = true");
						// Only this timed branch starts an event that endTimedEvent later closes,
						// by the same eventName.
						FlurryAgent.logEvent(eventName, hashMap,true);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public void  endTimedEvent (JSONObject jObj){
		try {
			String eventName = jObj.getString("eventName");
			FlurryAgent.endTimedEvent(eventName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void  setAge (JSONObject jObj){
		try {
			int age = jObj.getInt("age");
			FlurryAgent.setAge(age);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}
	public void setGender (JSONObject jObj){
	}
	public void  setUserID (JSONObject jObj){
		try {
			String userID = jObj.getString("userID");
			FlurryAgent.setUserId(userID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void onPageView(JSONObject jObj){
		FlurryAgent.onPageView();
	}
	public void  setLogEnabled (JSONObject jObj){
		try {
			boolean logEnable = jObj.getBoolean("logEnable");
			FlurryAgent.setLogEnabled(logEnable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
