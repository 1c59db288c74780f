// Stand-in for the dueeeke video player's VideoViewConfig (com.dueeeke.videoplayer): the global player settings.
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;

public class VideoViewConfig {

    public final boolean logEnabled;
    public final IjkPlayerFactory playerFactory;
    public final int screenScaleType;

    private VideoViewConfig(Builder builder) {
        logEnabled = builder.logEnabled;
        // A missing factory stays null here; the library falls back to its Android MediaPlayer
        // factory.
        playerFactory = builder.playerFactory;
        screenScaleType = builder.screenScaleType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean logEnabled;
        private IjkPlayerFactory playerFactory;
        private int screenScaleType;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setPlayerFactory(IjkPlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public Builder setScreenScaleType(int screenScaleType) {
            this.screenScaleType = screenScaleType;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
