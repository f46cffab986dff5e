package com.zalratec.s.sdk.ad.response;

import com.zalratec.s.sdk.client.JoinType;
import com.zalratec.s.sdk.exception.AdSdkException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer for one code id: how it is joined (API or SDK), the ordered list of
 * source configs (the current one is tried, the next ones on retry) and the API ad items.
 */
public class AdSlotConfig {
    /**
     * Shared sentinel. getSdkVersionDetails checks it by identity, so a copy made from it does not
     * throw.
     */
    public static final AdSlotConfig ERROR_UNKONW = new AdSlotConfig();

    private JoinType joinType = JoinType.DEFAULT;
    private List<ConfigBeans> configList = new ArrayList<>();
    private int currentIndex = 0;
    private boolean api;
    private boolean serverCache;
    private String sdkName = "unknow";
    private final List<Object> cachedItems = new ArrayList<>();

    public AdSlotConfig() {
    }

    /**
     * The lists are new, but the ConfigBeans and ad items in them are shared with other.
     */
    public AdSlotConfig(AdSlotConfig other) {
        this.joinType = other.joinType;
        this.configList = new ArrayList<>(other.configList);
        this.currentIndex = other.currentIndex;
        this.api = other.api;
        this.serverCache = other.serverCache;
        this.sdkName = other.sdkName;
        this.cachedItems.addAll(other.cachedItems);
    }

    public static AdSlotConfig fromJson(JSONObject json) {
        AdSlotConfig c = new AdSlotConfig();
        // Missing keys read as 0, false or empty strings. The exceptions are adCount (1),
        // displayDuration (5) and sdkName, which keeps "unknow".
        c.joinType = JoinType.to(json.optInt("joinType"));
        c.api = json.optBoolean("hasApi");
        c.serverCache = json.optBoolean("serverCache");
        c.sdkName = json.optString("sdkName", c.sdkName);
        JSONArray configs = json.optJSONArray("configs");
        for (int i = 0; configs != null && i < configs.length(); i++) {
            JSONObject o = configs.optJSONObject(i);
            ConfigBeans b = new ConfigBeans();
            b.setSource(o.optInt("source"));
            b.setAdType(o.optString("adType"));
            b.setSlotId(o.optString("slotId"));
            b.setAppId(o.optString("appId"));
            b.setAppName(o.optString("appName"));
            b.setAppPackage(o.optString("appPackage"));
            b.setPriority(o.optInt("priority"));
            b.setAdCount(o.optInt("adCount", 1));
            b.setSlotType(o.optInt("slotType"));
            b.setDisplayDuration(o.optInt("displayDuration", 5));
            b.setMaxCount(o.optInt("maxCount"));
            b.setExtra(o.optString("extra"));
            b.setShowType(o.optInt("showType"));
            b.setShowTimes(o.optInt("showTimes"));
            b.setClickCount(o.optInt("clickCount"));
            b.setExposureCount(o.optInt("exposureCount"));
            b.setSlotWidth(o.optInt("slotWidth"));
            b.setSlotHeight(o.optInt("slotHeight"));
            c.configList.add(b);
        }
        JSONArray ads = json.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            // An entry that is not a JSON object is added as null.
            c.cachedItems.add(ads.optJSONObject(i));
        }
        return c;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public boolean isSdk() {
        // Any join type other than API counts as SDK, DEFAULT included.
        return joinType != JoinType.API;
    }

    public boolean hasApi() {
        return api;
    }

    public boolean isServerCache() {
        return serverCache;
    }

    /**
     * The ad items the server sent with an API answer.
     */
    public List<Object> getCachedItems() {
        return cachedItems;
    }

    /**
     * Like getCachedItems, this returns the live list rather than a copy.
     */
    public List<ConfigBeans> getConfigList() {
        return configList;
    }

    public ConfigBeans getConfig(int index) {
        // An index out of range, including any index on an empty list, gives null rather than
        // throwing.
        return index >= 0 && index < configList.size() ? configList.get(index) : null;
    }

    /**
     * The index is not checked against the list. An out-of-range index shows up later as null, -1
     * or error 12.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public ConfigBeans getCurrentConfig() throws AdSdkException {
        ConfigBeans c = getConfig(currentIndex);
        if (c == null) {
            throw new AdSdkException(12, "no ad config at index " + currentIndex);
        }
        return c;
    }

    public ConfigBeans getConfigBeans() throws AdSdkException {
        return getCurrentConfig();
    }

    public int getCurrentSolid() {
        ConfigBeans c = getConfig(currentIndex);
        // -1 when the current index has no config.
        return c == null ? -1 : c.getSource();
    }

    public int getSolid() {
        return getCurrentSolid();
    }

    public SdkVersionDetails getSdkVersionDetails() throws AdSdkException {
        if (this == ERROR_UNKONW) {
            throw new AdSdkException(12, "no sdk details");
        }
        return new SdkVersionDetails(sdkName);
    }

    public static class SdkVersionDetails {
        private final String name;

        SdkVersionDetails(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @Override
    public String toString() {
        return "AdSlotConfig{joinType=" + joinType + ", index=" + currentIndex + ", configs=" + configList + "}";
    }
}
