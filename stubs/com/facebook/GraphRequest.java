package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request (a sign-in service): answered by InMemoryGraph
 * on the main looper.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    /**
     * The parameters are dropped in this stub, unlike the Facebook SDK, which sends them with the
     * request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken,
                                                   final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "/me/friends", null, HttpMethod.GET, response -> {
            JSONObject json = response.getJSONObject();
            callback.onCompleted(json == null ? null : json.optJSONArray("data"), response);
        });
    }

    public void executeAsync() {
        new GraphRequestBatch(this).executeAsync();
    }

    void execute() {
        JSONObject json;
        try {
            json = InMemoryGraph.answer(accessToken, graphPath, httpMethod);
        } catch (JSONException e) {
            json = null;
        }
        if (callback != null)
            callback.onCompleted(new GraphResponse(json));
    }
}
