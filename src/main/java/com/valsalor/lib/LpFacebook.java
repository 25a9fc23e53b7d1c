package com.valsalor.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.valsalor.ndkwrapper.AndroidNDKHelper;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge between the native side and the Facebook SDK. Methods taking a JSONObject are
 * the ones the native side calls through AndroidNDKHelper, so their names and signatures must stay
 * as they are.
 */
public class LpFacebook {

    //! A Reference for the Singleton class
    private static LpFacebook m_sInstance = null;
    private static String TAG = "LpFacebook";

    private CallbackManager callbackManager = null;
    private ShareDialog shareDialog;

    //! Class required to invite the friend to play the game
    private AppInviteDialog inviteDialog;

    // ----------------------------------
    // class members
    // ----------------------------------

    //! A flag for success in facebook login
    private boolean isLoggedInSuccess = false;

    private LpFacebookDelegate m_LpFacebookDelegate = null;
    //! Profile tracker, ideally the login process is completed to add will load profile data
    private ProfileTracker profileTracker = null;

    private JSONArray fbFriendList = null;

    /**
     * Registering this object as NDK receiver is what lets native messages reach the facebook*
     * methods, so the singleton must be created before any such message is sent.
     */
    private LpFacebook() {
        AndroidNDKHelper.SetNDKReceiver(this);
    }

    // ----------------------------------
    // Methods
    // ----------------------------------

    public static LpFacebook getInstance() {
        // Not synchronized; getInstance is expected to be called from one thread, first from
        // ValsaLor.onCreate.
        if( m_sInstance == null) {
            m_sInstance = new LpFacebook();
        }
        return m_sInstance;
    }

    /**
     * return list all friend which plays this game, call to this function
     * after facebooklogin
     *
     * @return a JSONArray which contains friend list [{id: "idUser",name:
     *         "nameUser"}...]
     *
     */
    public JSONArray getFbFriendList() {
        return fbFriendList;
    }

    /**
     * Must be called after init(), because init() creates callbackManager; called earlier, the
     * delegate registers its request dialog against null. A null argument throws here.
     */
    public void setDelegate(LpFacebookDelegate d) {
        m_LpFacebookDelegate = d;
        m_LpFacebookDelegate.setCallBackManager(this.callbackManager);
    }
    /**
     * init class
     * Requirements:
     * 1. facebook sdk initilization
     * 2. share dialog creation
     * 3. app invite dialog creation
     * 4. profile tacker creation
     * 5. facebook login callback
     */
    public void init() {
        // The SDK must be initialized before CallbackManager, dialogs, ProfileTracker or
        // LoginManager are touched below, so this stays first.
        FacebookSdk.sdkInitialize(ValsaLor.getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(ValsaLor.getActivity());
        // Share results only arrive if the activity forwards onActivityResult into
        // callbackManager, as onActivityResult below does.
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        LpLog.i(TAG, "share success" + result.getPostId());
                        // A share can report success without a post id; only a non-null id is
                        // treated as a real post and sent to the native side.
                        if (result.getPostId() != null) {
                            // Notify the native side that sharing succeeded
                            AndroidNDKHelper.SendMessageWithParameters(
                                    "facebookShareSuccess", null);
                        }
                        else {
                            LpLog.i(TAG, "not share");
                        }

                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();

                    }

                    @Override
                    public void onCancel() {
                        LpLog.i(TAG, "share cancel");
                    }

                });

        inviteDialog = new AppInviteDialog(ValsaLor.getActivity());
        inviteDialog.registerCallback(callbackManager,
                new FacebookCallback<AppInviteDialog.Result>() {
                    @Override
                    public void onSuccess(AppInviteDialog.Result result) {
                        LpLog.i(TAG, result.toString());

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });



        // Login success only sets a flag; the profile loads once the SDK reports the new current
        // profile, so the native side is told about login from here and not from the login
        // callback.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile,
                                                   Profile currentProfile) {
                // If successfully login to facebook, then currentProfile will
                // not null
                if (currentProfile != null && isLoggedInSuccess) {
                    LpFacebook.this.facebookLoadProfile(null);
                }
            }

        };
        profileTracker.startTracking();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Deliberately does not notify the native side; see the profile tracker
                        // above.
                        LpFacebook.this.isLoggedInSuccess = true;
                    }

                    @Override
                    public void onCancel() {
                        // Cancel is forwarded, but facebookLoginCancel currently does nothing; an
                        // error is silently dropped, so the native side gets no reply in either
                        // case.
                        LpFacebook.this.facebookLoginCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
    }
    /**
     * start facebook login
     *
     * @param jObj
     *            unused
     */
    public void facebookLogin(JSONObject jObj) {
        // Friends returned later are limited by the user_friends permission to friends who also
        // use the app.
        LoginManager.getInstance().logInWithReadPermissions(ValsaLor.getActivity(),
                Arrays.asList("public_profile", "user_friends"));
    }


    /**
     * load user profile when the login process is done
     *
     * @param jObj
     *            unused
     */
    public void facebookLoadProfile(JSONObject jObj) {
        // Without a network the session is logged out instead of loaded, so the native side gets
        // no login success and must log in again.
        if (!LpUtils.isNetworkAvailable()) {
            LoginManager.getInstance().logOut();
            return;
        }
        GraphRequestBatch requestBatch = new GraphRequestBatch(
                GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),

                        new GraphRequest.GraphJSONArrayCallback() {

                            @Override
                            public void onCompleted(JSONArray jsonArray,
                                                    GraphResponse response) {

                                try {

                                    // Stored even when the request failed and jsonArray is null;
                                    // getFbFriendList then returns null.
                                    LpFacebook.this.fbFriendList = jsonArray;
                                    facebookLoginSuccess(jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }));
        requestBatch.executeAsync();
    }

    /**
     * Sends "facebookLoginSuccess" with optional "userProfile" {userId, fullName} and "friendList"
     * keys; each is left out when its data is null, so the native side must handle either being
     * missing.
     */
    public void facebookLoginSuccess(JSONArray friendList) throws JSONException {

        JSONObject jObj = new JSONObject();
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            JSONObject userProfile = new JSONObject();
            userProfile.put("userId", profile.getId());

            userProfile.put("fullName", profile.getName());
            jObj.put("userProfile", userProfile);
        }

        // push friend list, if it was loaded
        if (friendList != null) {
            jObj.put("friendList", friendList);
            Log.d(TAG, friendList.toString());
        }

        AndroidNDKHelper.SendMessageWithParameters("facebookLoginSuccess", jObj);


    }

    /**
     * Call this function when facebook login is canceled
     */
    public void facebookLoginCancel() {
    }

    /**
     * Call this function to check the facebook login status
     *
     */
    public static boolean isLoggedIn() {
        // True for any cached token, including an expired one.
        return AccessToken.getCurrentAccessToken() != null;
    }


    /**
     * logout facebook
     *
     * @param jObj
     *            unused
     */
    public void facebookLogout(JSONObject jObj) {
        LoginManager.getInstance().logOut();
    }

    /**
     * All four keys are required; a missing key throws JSONException before any dialog is shown.
     */
    public void facebookShareLink(JSONObject jObj) throws JSONException {
        String contentUrl = jObj.getString("contentUrl"), contentTitle = jObj
                .getString("contentTitle");
        String imageURL = jObj.getString("imageURL"), contentDescription = jObj
                .getString("contentDescription");

        // When the dialog can't show, the user only gets a toast and the native side is not
        // notified.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(contentUrl))
                    .setContentTitle(contentTitle)
                    .setImageUrl(Uri.parse(imageURL))
                    .setContentDescription(contentDescription).build();
            shareDialog.show(linkContent);

        } else {
            Toast.makeText(ValsaLor.getActivity(), "Please install facebook app to share!",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * share image to facebook
     * @param jObj contains "imageUrl", a path image in device storage
     */
    public void facebookShare(JSONObject jObj) throws JSONException {
        // Path to a file on device storage; decodeFile returns null if it can't be read.
        String  imageUrl = jObj.getString("imageUrl");

        if (ShareDialog.canShow(SharePhotoContent.class)) {

            Bitmap image = BitmapFactory.decodeFile(imageUrl);
            SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder()
                    .addPhoto(photo) // add more photo here
                    .build();
            shareDialog.show(photoContent);

        } else {
            Toast.makeText(ValsaLor.getActivity(), "Please install facebook app to share!",
                    Toast.LENGTH_SHORT).show();
        }

    }


    public void facebookSendRequest(JSONObject jObj) throws JSONException {
        m_LpFacebookDelegate.sendRequest(jObj);
    }
    public void facebookDeleteRequest(JSONObject jObj) throws JSONException {
        m_LpFacebookDelegate.deleteRequest(jObj);
    }
    public void facebookGetAppRequest(JSONObject jObj) throws JSONException {
        m_LpFacebookDelegate.getAppRequest();
    }
    /**
     * Send request to play the game
     * @param jObj
     * @throws JSONException
     */
    public void facebookInvite(JSONObject jObj) throws JSONException {
        // An invite is a game request, so the message goes on to the delegate as it is. Calling
        // this before setDelegate throws a NullPointerException.
        facebookSendRequest(jObj);

        Bundle params = new Bundle();
        params.putString("message", "haha");

        // Lists the user's pending app requests; the result is only logged and the params bundle
        // above is not used.
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/apprequests",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        // the response has no JSON body when the request failed
                        JSONObject result = response.getJSONObject();
                        if (result != null) {
                            LpLog.d(TAG, result.toString());
                        }
                    }
                });

        request.executeAsync();
    }

    /**
     * Must be called from the activity's onActivityResult, or login, share and invite callbacks
     * never fire.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops profile change callbacks; ValsaLor.onDestroy calls it.
     */
    public void onDestroy() {
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }


}
