// Stand-in for the Kuaishou ad SDK's SdkConfig.
package com.kwad.sdk.api;

public final class SdkConfig {
    public final String appId;
    public final String appName;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
    }

    public static final class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { this.appName = appName; return this; }
        /**
         * In this stub both flags are ignored and never reach SdkConfig, unlike the real builder,
         * which applies them.
         */
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public SdkConfig build() { return new SdkConfig(this); }
    }
}
