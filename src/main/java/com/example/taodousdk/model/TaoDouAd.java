package com.example.taodousdk.model;

import com.example.taodousdk.TDSDK;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One own ("jw") creative. type: "0" web page, "1" APK download, "2" open an installed app.
 */
public class TaoDouAd implements Serializable {
    public String adID = "0";
    public String adPlcID = "";
    public String orderNo = "";
    public String imgUrl = "";
    public String logoUrl = "";
    public String videoUrl = "";
    public String clickUrl = "";
    public String name = "";
    public String summary = "";
    public String pkg = "";
    public String type = "0";
    public int width;
    public int height;
    public int adtype;
    public int platId;

    /**
     * Fills this object from one creative of the reply. A null reply or a missing key keeps the
     * current value.
     */
    public TaoDouAd fromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        adID = json.optString("adID", adID);
        adPlcID = json.optString("adPlcID", adPlcID);
        orderNo = json.optString("orderNo", orderNo);
        imgUrl = json.optString("imgUrl", imgUrl);
        logoUrl = json.optString("logoUrl", logoUrl);
        videoUrl = json.optString("videoUrl", videoUrl);
        clickUrl = json.optString("clickUrl", clickUrl);
        name = json.optString("name", name);
        summary = json.optString("summary", summary);
        pkg = json.optString("pkg", pkg);
        type = json.optString("type", type);
        width = json.optInt("width", width);
        height = json.optInt("height", height);
        adtype = json.optInt("adtype", adtype);
        platId = json.optInt("platId", platId);
        return this;
    }

    /**
     * Reports an event of this ad to StatAd: 0 show, 1 complete, 2 click, 4 fail, 5 close, 7
     * downloaded, 8 installed, 9 download paused.
     */
    public void upActionEvent(int event, String errorData) {
        // adID must be a decimal integer. Anything else makes parseInt throw NumberFormatException
        // before the stat is posted.
        TDSDK.getInstance().postAdStat(adPlcID, adtype, Integer.parseInt(adID), event, null, platId, orderNo, errorData);
    }
}
