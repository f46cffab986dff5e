package com.example.taodousdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Placement answer of the dispatch request: which platform ("jw" own, "tt" CSJ, "gdt" GDT) serves
 * the slot, with that platform's app and placement ids.
 */
public class KuaiShuaAd implements Serializable {
    public String platform = "";
    public String appID = "";
    public String posID = "";
    public String adID = "0";
    public String orderNo = "";

    /**
     * Fills this object from the reply's data and returns it.
     */
    public KuaiShuaAd fromJson(JSONObject json) {
        // A null reply leaves every field at its current value.
        if (json == null) {
            return this;
        }
        // Missing keys keep the current value, and numeric values come back as text, so an adID of
        // 12 becomes "12".
        platform = json.optString("platform", platform);
        appID = json.optString("appID", appID);
        posID = json.optString("posID", posID);
        adID = json.optString("adID", adID);
        orderNo = json.optString("orderNo", orderNo);
        return this;
    }
}
