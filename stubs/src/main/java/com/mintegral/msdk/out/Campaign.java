// Stand-in for the Mintegral SDK's native ad data (com.mintegral.msdk.out.Campaign).
package com.mintegral.msdk.out;

public class Campaign {
    private final String id;
    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final String imageUrl;

    public Campaign(String id, String appName, String appDesc, String iconUrl, String imageUrl) {
        this.id = id;
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "Campaign{id=" + id + ", appName=" + appName + "}";
    }
}
