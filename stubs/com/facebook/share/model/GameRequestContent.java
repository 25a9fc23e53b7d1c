package com.facebook.share.model;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's game request content (a sign-in service).
 */
public class GameRequestContent extends ShareModel {
    /**
     * Only APP_USERS exists in this stub; the Facebook SDK also has APP_NON_USERS.
     */
    public enum Filters {
        APP_USERS
    }

    private GameRequestContent(Bundle params) {
        super(params);
    }

    public static class Builder {
        private final Bundle params = new Bundle();

        public Builder setTitle(String title) {
            params.putString("title", title);
            return this;
        }

        public Builder setMessage(String message) {
            params.putString("message", message);
            return this;
        }

        public Builder setData(String data) {
            params.putString("data", data);
            return this;
        }

        public Builder setFilters(Filters filters) {
            params.putString("filters", filters.name());
            return this;
        }

        public Builder setTo(String to) {
            params.putString("to", to);
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(params);
        }
    }
}
