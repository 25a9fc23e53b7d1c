package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's link content (a sign-in service).
 */
public class ShareLinkContent extends ShareModel {
    private ShareLinkContent(Bundle params) {
        super(params);
    }

    public static class Builder {
        private final Bundle params = new Bundle();

        /**
         * A null Uri becomes the string "null" here, where the Facebook SDK's builder keeps null.
         */
        public Builder setContentUrl(Uri contentUrl) {
            params.putString("contentUrl", String.valueOf(contentUrl));
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            params.putString("contentTitle", contentTitle);
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            params.putString("imageUrl", String.valueOf(imageUrl));
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            params.putString("contentDescription", contentDescription);
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(params);
        }
    }
}
