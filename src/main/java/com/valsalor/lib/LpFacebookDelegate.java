/*
 * Base class for the game-request handling that LpFacebook forwards to. LpFacebook.setDelegate
 * hands over its CallbackManager, and setCallBackManager builds a GameRequestDialog on it. Dialog
 * results reach the overridable onSendRequest hooks once LpFacebook.onActivityResult feeds that
 * manager. Subclasses must supply deleteRequest and getAppRequest, while sendRequest and the hooks
 * do nothing unless overridden.
 */
package com.valsalor.lib;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LpFacebookDelegate {
    /**
     * Built in setCallBackManager, so it is null until LpFacebook.setDelegate has run; subclasses
     * can show it from sendRequest.
     */
    protected GameRequestDialog requestDialog;
    public void sendRequest(JSONObject jsonObject) throws JSONException {

    }
    abstract public void deleteRequest(JSONObject jsonObject) throws JSONException;
    abstract public void getAppRequest();
    public void onSendRequestSuccess(GameRequestDialog.Result result) {

    }

    public void onSendRequestCancel() {

    }

    public void onSendRequestError(FacebookException error) {

    }
    public void setCallBackManager(CallbackManager mCallbackManager) {
        requestDialog = new GameRequestDialog(ValsaLor.getActivity());
        requestDialog.registerCallback(mCallbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {
                        LpFacebookDelegate.this.onSendRequestSuccess(result);
                    }

                    public void onCancel() {
                        LpFacebookDelegate.this.onSendRequestCancel();
                    }

                    public void onError(FacebookException error) {
                        LpFacebookDelegate.this.onSendRequestError(error);
                    }
                });
    }

}
