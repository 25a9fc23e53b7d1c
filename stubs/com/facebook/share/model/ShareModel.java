package com.facebook.share.model;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's shared content (a sign-in service): what a dialog shares, as
 * the extras it hands to the dialog's activity.
 */
public abstract class ShareModel {
    private final Bundle params;

    ShareModel(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
