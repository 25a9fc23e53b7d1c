package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Facebook's Graph server: a small in-memory graph, filled by tests, that answers the
 * stand-in's Graph requests for the user of the access token. Without a token there is no JSON.
 */
public final class InMemoryGraph {
    /** User id to name. */
    public static final Map<String, String> users = new HashMap<String, String>();
    /** User id to the ids of that user's friends who play the game. */
    public static final Map<String, List<String>> friends = new HashMap<String, List<String>>();
    /** App requests as {"id", "to", "from": {"id"}, "data"}. */
    public static final List<JSONObject> appRequests = new ArrayList<JSONObject>();

    static JSONObject answer(AccessToken accessToken, String graphPath, HttpMethod httpMethod)
            throws JSONException {
        // No token gives no JSON, where the real Graph API answers with an error.
        if (accessToken == null)
            return null;
        String me = accessToken.getUserId();
        JSONArray data = new JSONArray();
        if (httpMethod == HttpMethod.DELETE) {
            boolean deleted = appRequests.removeIf(
                    r -> r.optString("id").equals(graphPath) && r.optString("to").equals(me));
            return new JSONObject().put("success", deleted);
        } else if (graphPath.equals("/me/friends")) {
            for (String id : friends.getOrDefault(me, Collections.<String>emptyList()))
                data.put(new JSONObject().put("id", id).put("name", users.get(id)));
        } else if (graphPath.equals("/me/apprequests")) {
            for (JSONObject r : appRequests) {
                if (r.getString("to").equals(me))
                    data.put(new JSONObject().put("id", r.get("id")).put("from", r.get("from"))
                            .put("data", r.get("data")));
            }
        }
        return new JSONObject().put("data", data);
    }
}
