package com.example.taodousdk.bean;

import java.io.Serializable;

/**
 * Cached ad entry of SdkConfig.adBeanCache.
 */
public class AdInfoBean implements Serializable {
    /**
     * Serializable without an explicit serialVersionUID, so changing the fields changes the
     * computed id.
     */
    public int adID;
    public String json;
}
