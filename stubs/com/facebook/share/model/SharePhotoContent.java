package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's photo content (a sign-in service).
 */
public class SharePhotoContent extends ShareModel {
    private SharePhotoContent(Bundle params) {
        super(params);
    }

    public static class Builder {
        private final ArrayList<Bitmap> photos = new ArrayList<Bitmap>();

        /**
         * A null photo throws here, where the SDK's builder skips it.
         */
        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo.bitmap);
            return this;
        }

        public SharePhotoContent build() {
            Bundle params = new Bundle();
            params.putParcelableArrayList("photos", photos);
            return new SharePhotoContent(params);
        }
    }
}
