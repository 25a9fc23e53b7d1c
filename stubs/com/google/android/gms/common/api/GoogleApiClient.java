package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' client (a sign-in service, not rebuilt). Connecting fails
 * with a sign-in resolution until the player has signed in; a connect made after the player went
 * through that resolution signs the player in, and disconnecting withdraws it.
 */
public class GoogleApiClient {
    private static String TAG = "GoogleApiClient";
    private static boolean signedIn = false;
    private final List<Api> apis;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean signInOffered = false;

    /**
     * This interface lacks onConnectionSuspended(int), which the real interface also declares.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<Api>();
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks,
                       OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis, callbacks, failedListener);
        }
    }

    private GoogleApiClient(List<Api> apis, ConnectionCallbacks callbacks,
                            OnConnectionFailedListener failedListener) {
        this.apis = apis;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /**
     * The callback runs inside connect() here, while the real client connects in the background
     * and calls back later.
     */
    public void connect() {
        signedIn |= signInOffered;
        if (signedIn) {
            Log.i(TAG, "connected " + apis);
            callbacks.onConnected(null);
        } else {
            signInOffered = true;
            failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        }
    }

    public void disconnect() {
        Log.i(TAG, "disconnected " + apis);
        signInOffered = false;
    }
}
