package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (an ad service): there is no ad server to send it to.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {
        /**
         * The device id is ignored in this stub; AdMob uses it to serve test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
