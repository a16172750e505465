/*
 * Stand-in for the tracking entry of Alibaba's real-person verification SDK
 * (com.alibaba.security.common.track.RPTrack, not served): the track strategy its manager reads.
 */
package com.alibaba.security.common.track;

public class RPTrack {

    /** How many logs are cached before an upload. */
    public static class TrackStrategy {
        public final int trackCacheSize;

        public TrackStrategy(int trackCacheSize) {
            this.trackCacheSize = trackCacheSize;
        }

        public int getTrackCacheSize() {
            return trackCacheSize;
        }

        public static class Builder {
            public int trackCacheSize = 1;

            public Builder setTrackCacheSize(int size) {
                this.trackCacheSize = size;
                return this;
            }

            public TrackStrategy build() {
                return new TrackStrategy(trackCacheSize);
            }
        }
    }
}
