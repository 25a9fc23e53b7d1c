package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google+ in Google Play services (a sign-in service): the API a client asks for.
 */
public final class Plus {
    public static final Api API = new Api("Plus.API");
}
