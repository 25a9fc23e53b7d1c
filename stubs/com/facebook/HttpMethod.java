package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph request methods (a sign-in service).
 */
public enum HttpMethod {
    GET, POST, DELETE
}
