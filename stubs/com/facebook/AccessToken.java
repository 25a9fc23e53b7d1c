package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (a sign-in service): the signed-in user's id.
 */
public class AccessToken {
    private static AccessToken currentAccessToken = null;
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
