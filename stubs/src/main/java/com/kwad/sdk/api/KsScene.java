// Stand-in for the Kuaishou ad SDK's KsScene: the ad slot and how many ads to load.
package com.kwad.sdk.api;

public final class KsScene {
    private final long posId;
    private final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public long getPosId() { return posId; }

    public int getAdNum() { return adNum; }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) { this.posId = posId; }
        public Builder adNum(int adNum) { this.adNum = adNum; return this; }
        public KsScene build() { return new KsScene(this); }
    }
}
