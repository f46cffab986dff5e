/*
 * Pre-fetches ad creatives, but only on Wi-Fi. For each ad, a video that is not yet on disk is
 * downloaded through its SdkConfig ad data. Otherwise an image that is not cached is loaded
 * through BitmapLoader, which also writes it to the app's file cache. renameFile moves a file only
 * when the source exists.
 */
package com.example.taodousdk.utils;

import android.content.Context;

import com.example.taodousdk.SdkConfig;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheUtils {
    public static void cacheAds(Context context, JSONArray ads) {
        String videoUrlKey = "videoUrl";
        if (DeviceUtil.NETWORK_WIFI.equals(DeviceUtil.getNetworkType(context))) {
            try {
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.optJSONObject(i);
                    // getInt throws when adID is missing, and a null entry from optJSONObject also
                    // throws. Either case ends the whole loop in the catch, so the ads after it
                    // are not cached.
                    int adId = ad.getInt("adID");
                    if (ad.has(videoUrlKey)) {
                        String videoUrl = ad.getString(videoUrlKey);
                        if (!new File(AdDataHolder.getVideoPath(context, videoUrl)).exists()) {
                            SdkConfig.getAdData(videoUrl).download(context, adId);
                        }
                    } else {
                        if (!ad.has("imgUrl")) {
                            continue;
                        }
                        String imgFile = ad.getString("imgUrl");
                        if (BitmapLoader.isCached(context, imgFile)) {
                            continue;
                        }
                        // With a null callback, the load only fills the cache.
                        new BitmapLoader().load(context, adId, imgFile, null);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    public static void renameFile(String fromPath, String toPath) {
        File file = new File(fromPath);
        if (file.exists()) {
            // The renameTo result is ignored, so a failed move is silent.
            file.renameTo(new File(toPath));
        }
    }
}
