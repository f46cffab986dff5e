/*
 * Mutable bean for one slot's server-sent config: app identity, slot id, size and type, source,
 * priority, ad count, display duration and limits, plus show, click and exposure counters. It is
 * filled through setters and can be duplicated with the copy constructor. adType, priority and
 * slotType can be set but have no getters, so outside this class they are visible only through
 * toString.
 */
package com.zalratec.s.sdk.ad.response;

/**
 * 服务端下发配置
 *
 */
public class ConfigBeans {

    private String adType;
    private String appId;
    private String appName;
    private String appPackage;
    private int priority;
    private int adCount;
    private String slotId;
    private int slotType;
    private int source;
    private int displayDuration;

    /**
     * maxCount and extra are copied by the copy constructor but left out of toString.
     */
    private int maxCount;
    private String extra;

    /**
     * Show fields and counters start at 0 on a new bean and are carried over when copying.
     */
    private int showType = 0;
    private int showTimes = 0;
    private int clickCount = 0;
    private int exposureCount = 0;

    /**
     * Slot size is not carried by the copy constructor, so a copy has width and height 0 until
     * they are set again.
     */
    private int slotWidth;
    private int slotHeight;

    public int getShowType() {
        return showType;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getExtra() {
        return extra;
    }

    public int getDisplayDuration() {
        return displayDuration;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "ConfigBeans{" +
                "appId='" + appId + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", appName='" + appName + '\'' +
                ", slotId='" + slotId + '\'' +
                ", slotW=" + slotWidth +
                ", slotH=" + slotHeight +
                ", adType='" + adType + '\'' +
                ", source='" + source + '\'' +
                ", priority='" + priority + '\'' +
                ", slotType=" + slotType +
                '}';
    }

    /**
     * Leaves every String null and every int 0.
     */
    public ConfigBeans() {
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    //复制对象
    public ConfigBeans(ConfigBeans beans) {
        // Copies field by field, and beans must not be null. The String fields refer to the same
        // immutable objects as the source, while the int fields are independent, so changing a
        // counter on the copy does not touch the original.
        this.adType = beans.adType;
        this.appId = beans.appId;
        this.appName = beans.appName;
        this.appPackage = beans.appPackage;
        this.priority = beans.priority;
        this.adCount = beans.adCount;
        this.slotId = beans.slotId;
        this.slotType = beans.slotType;
        this.source = beans.source;
        this.displayDuration = beans.displayDuration;
        this.maxCount = beans.maxCount;
        this.extra = beans.extra;

        this.showType = beans.showType;
        this.showTimes = beans.showTimes;
        this.clickCount = beans.clickCount;
        this.exposureCount = beans.exposureCount;
    }
}
