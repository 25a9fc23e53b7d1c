package com.valsalor.gameservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.valsalor.lib.LpConfig;
import com.valsalor.lib.LpLog;
import com.valsalor.lib.ValsaLor;

/**
 * Google Play game services sign-in, driven by the host activity's lifecycle through ValsaLor.
 * Order of use: setRequestedClients, onCreate, setUp; then onStart connects and onStop disconnects.
 */
public abstract class ValsaLorServices implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static String TAG = "ValsaLorServices";
    /**
     * Bit flags for setRequestedClients, combined with |: CLIENT_GAMES | CLIENT_PLUS = 3 requests
     * both Games and Plus.
     */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    /**
     * Request code for the resolution started in onConnectionFailed. onActivityResult ignores
     * every other code.
     */
    private static final int RC_SIGN_IN = 9001;
    private int mRequestedClients = CLIENT_GAMES;
    private FragmentActivity mActivity = null;
    private GoogleApiClient mGoogleApiClient = null;
    // While the sign-in activity is up, the host's onStop and onStart leave the client alone.
    private boolean mResolving = false;

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    public void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    public void onCreate(Bundle savedInstanceState) {
        mActivity = ValsaLor.getActivity();
    }

    /**
     * Builds the client for the requested APIs: CLIENT_GAMES and CLIENT_PLUS may be combined.
     */
    public void setUp() {
        // mActivity is set in onCreate, so setUp must follow it. onStart and onStop need setUp to
        // have run first.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        if ((mRequestedClients & CLIENT_GAMES) != 0)
            builder.addApi(Games.API);
        if ((mRequestedClients & CLIENT_PLUS) != 0)
            builder.addApi(Plus.API);
        mGoogleApiClient = builder.build();
    }

    public void onStart() {
        if (!mResolving)
            mGoogleApiClient.connect();
    }

    public void onStop() {
        if (!mResolving)
            mGoogleApiClient.disconnect();
    }

    /**
     * Only the sign-in's own result is handled: signed in, the client connects again; otherwise
     * the attempt is given up.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN)
            return;
        // Cleared first so the host's next onStop or onStart reaches the client again.
        mResolving = false;
        if (resultCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        } else {
            mGoogleApiClient.disconnect();
            onSignInFailed();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        LpLog.i(TAG, "signed in");
        onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            onSignInFailed();
            return;
        }
        try {
            // Set before the sign-in activity starts, because the host's onStop follows at once
            // and must not disconnect the client.
            mResolving = true;
            result.startResolutionForResult(mActivity, RC_SIGN_IN);
        } catch (IntentSender.SendIntentException e) {
            // The resolution never started, so the lifecycle calls manage the client again.
            mResolving = false;
            onSignInFailed();
        }
    }

    public void setUpLoginSuccess() {
        // commit writes the flag before returning.
        mActivity.getSharedPreferences(LpConfig.GAME_CONFIG_PREFERNCE, Context.MODE_PRIVATE).edit()
                .putBoolean(LpConfig.FIRST_SUCCESS_LOGIN_GAME_SERVICES, true).commit();
    }
}
