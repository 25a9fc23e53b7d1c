package com.mopub.mobileads;

/**
 * Stand-in for MoPub's error codes (an ad service).
 */
public enum MoPubErrorCode {
}
