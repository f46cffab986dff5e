package com.zalratec.s.sdk.client;

import java.util.List;

/**
 * Read-only display fields of one native ad.
 */
public interface NativeAdDataComm {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    int getAdPatternType();

    int getDataSource();

    int getAppStatus();
}
