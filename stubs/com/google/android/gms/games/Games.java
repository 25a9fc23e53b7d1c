package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play game services (a sign-in service): the API a client asks for.
 */
public final class Games {
    public static final Api API = new Api("Games.API");
}
