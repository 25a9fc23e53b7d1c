package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (a sign-in service): names one API a client asks for.
 */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
