/*
 * Mutable holder for how an ad is shown: click URL, image list, interaction type, title, action
 * and a probability. Only action and probability have getters; the other fields are written by
 * setters and read back only through toString.
 */
package com.zalratec.s.sdk.ad.response;

import java.util.Arrays;

public class AdShowStrategy {
    private String clickUrl;
    private String[] images;
    private int interactionType;
    private String title;
    private String action;
    private float probability;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public float getProbability() {
        return probability;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up here.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "AdShowStrategy{" +
                "click_url='" + clickUrl + '\'' +
                ", imgs=" + Arrays.toString(images) +
                ", interaction_type=" + interactionType +
                ", title='" + title + '\'' +
                ", action='" + action + '\'' +
                ", probability=" + probability +
                '}';
    }
}
