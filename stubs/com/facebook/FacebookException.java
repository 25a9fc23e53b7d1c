package com.facebook;

/**
 * Stand-in for the Facebook SDK's error (a sign-in service).
 */
public class FacebookException extends RuntimeException {
}
