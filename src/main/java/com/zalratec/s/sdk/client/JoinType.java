/*
 * Tags whether an ad came in through the SDK or an API server, giving each constant an int code
 * and a name.
 */
package com.zalratec.s.sdk.client;

/** 判断广告从 sdk 进入或从 API 服务器进入 */
public enum JoinType {

    DEFAULT(2, "DEFAULT"),
    SDK(2, "SDK"),
    API(1, "API");

    private final int valueInt;
    private final String valueString;

    JoinType(int valueInt, String valueString) {

        this.valueInt = valueInt;
        this.valueString = valueString;

    }

    /**
     * DEFAULT and SDK share code 2, so to(2) returns SDK. DEFAULT is only the fallback for any
     * other value, e.g. to(5) or to(0).
     */
    static public JoinType to(int value) {

        if (value == API.valueInt) {

            return API;

        }

        if (value == SDK.valueInt) {

            return SDK;

        }

        return DEFAULT;
    }

    public int getIntValue() {

        return valueInt;

    }

    public String getStringValue() {

        return valueString;

    }
}
