package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt). Login starts the login
 * activity for result; RESULT_OK carries "user_id" and "user_name", which become the current
 * access token at once and the current profile on the main looper, as a profile loaded after
 * the login.
 */
public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 FacebookCallback<LoginResult> callback) {
        callbackManager.register(LOGIN_REQUEST_CODE, callback, data -> {
            AccessToken accessToken = new AccessToken(data.getStringExtra("user_id"));
            AccessToken.setCurrentAccessToken(accessToken);
            final Profile profile = new Profile(accessToken.getUserId(), data.getStringExtra("user_name"));
            // Set on the next looper turn without a fetch; the real SDK loads the profile from
            // Graph.
            new Handler(Looper.getMainLooper()).post(() -> Profile.setCurrentProfile(profile));
            return new LoginResult(accessToken);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions)),
                LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
