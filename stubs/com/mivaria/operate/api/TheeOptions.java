// Stand-in for the Thee channel SDK (sign-in and billing), which cannot be had here.
package com.mivaria.operate.api;

import android.app.Activity;

public class TheeOptions {
    String gameId;
    int orientation;
    boolean compatNotch;

    public static class Builder {
        private final TheeOptions options = new TheeOptions();

        public Builder(Activity activity) {
        }

        public Builder setGameId(String gameId) {
            options.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            options.orientation = orientation;
            return this;
        }

        public Builder compatNotch(boolean compatNotch) {
            options.compatNotch = compatNotch;
            return this;
        }

        public TheeOptions build() {
            return options;
        }
    }
}
