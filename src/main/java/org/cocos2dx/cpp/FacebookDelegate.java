/*
 * Connects the native game layer to Facebook game requests through the Graph API. getAppRequest
 * fetches the player's pending requests, and handleRequestResponse keeps the first askLive and
 * first giftLive request from each sender. It hands duplicates plus every invite and askCoin
 * request to deleteListRequest for one batched delete, then returns the kept requests, which are
 * sent native as facebookGetAppRequestSuccess. sendRequest stores the data and recipients in
 * static fields that onSendRequestSuccess reads back when it reports the dialog result.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.valsalor.lib.LpFacebookDelegate;
import com.valsalor.lib.LpLog;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookDelegate extends LpFacebookDelegate {
	private static String TAG = FacebookDelegate.class.getSimpleName();
	/**
	 * Static, so every instance shares them; sendRequest writes both and onSendRequestSuccess
	 * reads them.
	 */
	private static String  REQUEST_DATA = "";
	private static List<String> REQUEST_RECIPIENTS = new ArrayList<>();

	@Override
	public void getAppRequest() {
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests", null, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				// getJSONObject can return null, for example on an error response; returnJObj then
				// stays null and nothing is reported.
				JSONObject jObj = response.getJSONObject();
				JSONObject returnJObj = null;
				try {
					if (jObj != null) {
						returnJObj = handleRequestResponse(jObj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Failed requests or unparsable responses are not reported as success
				if (returnJObj == null) {
					return;
				}
				LpLog.i(TAG, returnJObj.toString());
				AndroidNDKHelper.SendMessageWithParameters("facebookGetAppRequestSuccess", returnJObj);
			}
		});
		request.executeAsync();
	}

	public JSONObject handleRequestResponse(JSONObject jObj) throws JSONException {
		ArrayList<String> askLiveList = new ArrayList<>();
		ArrayList<String> giftLiveList = new ArrayList<>();
		ArrayList<String> removeRequestList = new ArrayList<>();
		JSONArray jArrAskLive = new JSONArray();
		JSONArray jArrGiftLive = new JSONArray();
		// Throws JSONException if the response has no data array; the callback catches it and
		// sends no message.
		JSONArray jArr = jObj.getJSONArray("data");
		LpLog.e(TAG, Integer.toString(jArr.length()));

		for (int i = 0; i < jArr.length(); i ++) {
			JSONObject requestjObj = jArr.getJSONObject(i);
			String requestId = requestjObj.getString("id");
			String fromId = requestjObj.getJSONObject("from").getString("id");
			// optString gives "" when the data field is absent, so such requests match no branch
			// and are neither returned nor deleted.
			String data = requestjObj.optString("data");

			if (data.equals("invite") || data.equals("askCoin")) {
				removeRequestList.add(requestId);
				continue;
			}
			if (data.equals("askLive")) {
				// Example: askLive requests from senders A, A, B keep the first A and the B
				// request, and queue the second A id for deletion.
				boolean senderListed = false;
				for (String s : askLiveList) {
					if (s.equals(fromId)) {
						senderListed = true;
						break;
					}
				}
				if (!senderListed) {
					askLiveList.add(fromId);
					jArrAskLive.put(requestjObj);
				} else {
					removeRequestList.add(requestId);
				}

			} else if (data.equals("giftLive")) {
				boolean senderListed = false;
				for (String s : giftLiveList) {
					if (s.equals(fromId)) {
						senderListed = true;
						break;
					}
				}
				if (!senderListed) {
					giftLiveList.add(fromId);
					jArrGiftLive.put(requestjObj);
				} else {
					removeRequestList.add(requestId);
				}
			}
		}

		JSONObject dataJObj = new JSONObject();
		dataJObj.put("askLive", jArrAskLive);
		dataJObj.put("giftLive", jArrGiftLive);

		JSONObject returnJObj = new JSONObject();
		returnJObj.put("data", dataJObj);
		// The deletes start here, asynchronously, before the filtered result is returned to the
		// callback.
		deleteListRequest(removeRequestList);
		return returnJObj;
	}

	public void deleteListRequest(ArrayList<String> listRequest) {
		// An empty list creates and runs no batch.
		if (listRequest.size() > 0) {
			GraphRequestBatch batch = new GraphRequestBatch();
			for (String requestId : listRequest) {
				// The request id is the Graph path to delete; each request's own callback does
				// nothing, and only batch completion is logged.
				GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), requestId, null, HttpMethod.DELETE, new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse graphResponse) {
					}
				});
				batch.add(request);
			}
			batch.addCallback(new GraphRequestBatch.Callback() {
				@Override
				public void onBatchCompleted(GraphRequestBatch graphRequests) {
					LpLog.i(TAG, "batch request delete complete");
				}
			});
			batch.executeAsync();
		}
	}

	@Override
	public void sendRequest(JSONObject jObj) throws JSONException {
		String message = jObj.getString("message");
		String title = jObj.getString("title");
		String data = jObj.getString("data");
		String to = jObj.getString("to");
		// Arrays.asList wraps the whole to string as a single element, so listTo holds exactly one
		// entry.
		ArrayList<String> listTo = new ArrayList<>(Arrays.asList(to));
		// An empty to or "1" means no named recipient, so stored recipients are cleared and the
		// success report relies on the dialog's result.
		if (listTo.size() == 0 || to.equals("") || to.equals("1")) {
			REQUEST_RECIPIENTS.clear();
		} else {
			REQUEST_RECIPIENTS = listTo;
		}
		REQUEST_DATA = data;
		// If the dialog cannot show, the stored data and recipients are still updated but no
		// request is sent.
		if (GameRequestDialog.canShow()) {
			GameRequestContent content;
			// The to value picks the target: "" applies no filter, "1" limits the picker to app
			// users, and any other value names the recipient.
			if (to.equals("")) {
				content = new GameRequestContent.Builder()
						.setTitle(title)
						.setMessage(message)
						.setData(data)
						.build();
			} else if (to.equals("1")) {
				content = new GameRequestContent.Builder()
						.setTitle(title)
						.setMessage(message)
						.setData(data)
						.setFilters(GameRequestContent.Filters.APP_USERS)
						.build();
			} else {
				if (listTo.size() > 0) {
					GameRequestContent.Builder builder = new GameRequestContent.Builder();
					builder.setTitle(title);
					builder.setMessage(message);
					builder.setData(data);
					for (String t : listTo) {
						builder.setTo(t);
					}
					content = builder.build();
				} else {
					content = new GameRequestContent.Builder()
							.setTitle(title)
							.setMessage(message)
							.setData(data)
							.setTo(to)
							.build();
				}
			}
			// requestDialog comes from LpFacebookDelegate; the outcome arrives through the
			// onSendRequest callbacks below.
			requestDialog.show(content);
		}
	}

	@Override
	public void deleteRequest(final JSONObject jObj) throws JSONException {
		String requestId = jObj.getString("id");
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), requestId, null, HttpMethod.DELETE, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse graphResponse) {
				// Echoes the caller's jObj, including its id, without inspecting the response.
				AndroidNDKHelper.SendMessageWithParameters("facebookDeleteRequestSuccess", jObj);
			}
		});
		request.executeAsync();
	}

	@Override
	public void onSendRequestSuccess(GameRequestDialog.Result result) {
		JSONObject jObj = new JSONObject();
		try {
			// Recipients from the dialog result take priority; stored ones are the fallback, and
			// if both are empty listRequest is left out.
			JSONArray array = new JSONArray(result.getRequestRecipients());
			if (array.length() != 0) {
				jObj.put("listRequest", array);
			} else {
				if (REQUEST_RECIPIENTS.size() != 0) {
					jObj.put("listRequest", new JSONArray(REQUEST_RECIPIENTS));
				}
			}
			jObj.put("data", REQUEST_DATA);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, jObj.toString());
		AndroidNDKHelper.SendMessageWithParameters("facebookSendRequestSuccess", jObj);
		// Only REQUEST_DATA is reset; REQUEST_RECIPIENTS keeps its value until the next
		// sendRequest.
		REQUEST_DATA = "";
	}

	/**
	 * A cancel sends nothing to native code and leaves the stored data and recipients as they
	 * were.
	 */
	@Override
	public void onSendRequestCancel() {

	}

	@Override
	public void onSendRequestError(FacebookException e) {
	}
}
