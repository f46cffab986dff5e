package com.zalratec.s.sdk.client;

/**
 * What the app tells the SDK at init.
 */
public class SdkConfiguration {
    private final String appName;

    private SdkConfiguration(Builder builder) {
        this.appName = builder.appName;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        /**
         * An unset app name builds as an empty string, not null. setAppName(null) still stores
         * null.
         */
        private String appName = "";

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
