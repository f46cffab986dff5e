/*
 * Fixed set of limit-reason constants, each pairing an integer code with a short English message;
 * only the code is readable from outside, through getCode.
 */
package com.zalratec.s.sdk.ad.response;

/**
 * 限制类型具体原因
 * */
public final class AdLimitReason {
    /**
     * Codes 1 and 2 stay taken by these deprecated constants, and the active reasons start at 3.
     */
    @Deprecated
    public static final AdLimitReason LEGACY_ONE = new AdLimitReason(1, "gary");
    @Deprecated
    public static final AdLimitReason LEGACY_TWO = new AdLimitReason(2, "black");
    public static final AdLimitReason REQUEST_MAX_COUNT = new AdLimitReason(3, "request max count");
    public static final AdLimitReason REQUEST_LIMIT_TIME= new AdLimitReason(4, "request limit time");
    public static final AdLimitReason EXPOSURE_MAX_COUNT= new AdLimitReason(5, "exposure max count");
    public static final AdLimitReason CR_CLICK_FORBIDDEN= new AdLimitReason(7, "cr don't allow click");
    public static final AdLimitReason SERVER_CLICK_FORBIDDEN= new AdLimitReason(8, "server don't allow click");
    public static final AdLimitReason CLICK_INTERVAL_FORBIDDEN= new AdLimitReason(9, "click interval time don't allow");
    public static final AdLimitReason GE_MAX_CLICK_COUNT= new AdLimitReason(10, "ge max click count");

    /**
     * The only negative code, -1, marks the case where no limit applies, so it differs from every
     * real reason.
     */
    public static final AdLimitReason NO_PROBLEM= new AdLimitReason(-1, "no problem");

    private final int code;
    private final String message;

    /**
     * Package-private, so code outside this package cannot create new reasons and must use the
     * constants above.
     */
    AdLimitReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
