/*
 * Holds the settings for a reward video: extra media data, reward count and name, callback address
 * and user id. Each setter stores one field and returns the same object, so calls can be chained,
 * for example new TDRewardProperty().setRewardCount(10).setRewardName(name).
 */
package com.example.taodousdk.manager;

public class TDRewardProperty {


    /**
     * 激励视频附带的额外字段
     */
    public String mediaExtra;

    /**
     * 激励数量
     */
    public int rewardCount;

    /**
     * 回调地址
     */
    public String callUrl;
    /**
     * 激励名称
     */
    public String rewardName;

    /**
     * 用户id
     */
    public String userID;


    /**
     * Fills callUrl, the callback address field; the method name differs from the field it sets.
     */
    public TDRewardProperty setCallBackUrl(String callUrl) {
        this.callUrl = callUrl;
        return this;
    }


    public TDRewardProperty setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
        return this;
    }

    public TDRewardProperty setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
        return this;
    }

    public TDRewardProperty setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    public TDRewardProperty setUserID(String userID) {
        this.userID = userID;
        return this;
    }
}
