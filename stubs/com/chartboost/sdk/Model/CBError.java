package com.chartboost.sdk.Model;

/**
 * Stand-in for Chartboost's errors (an ad service).
 */
public final class CBError {
    public enum CBImpressionError {
        /**
         * Only NO_AD_FOUND here; real Chartboost has more errors.
         */
        NO_AD_FOUND
    }
}
