// Stand-in for the Kuaishou ad SDK's request description (com.kwad.sdk.api); see KsAdSDK.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final boolean needShowMiniWindow;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.needShowMiniWindow = builder.needShowMiniWindow;
    }

    public static class Builder {
        private final long posId;
        private boolean needShowMiniWindow;
        private String backUrl;
        private int screenOrientation;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            this.needShowMiniWindow = needShowMiniWindow;
            return this;
        }

        public Builder setBackUrl(String backUrl) {
            this.backUrl = backUrl;
            return this;
        }

        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
