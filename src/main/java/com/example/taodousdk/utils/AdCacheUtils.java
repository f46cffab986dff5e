package com.example.taodousdk.utils;

import android.content.Context;

import com.example.taodousdk.SdkConfig;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheUtils {
    public static void cacheAds(Context paramContext, JSONArray paramJSONArray) {
        String str3;
        String str1 = "videoUrl";
        String str2 = DeviceUtil.getNetworkType(paramContext);
        if (DeviceUtil.NETWORK_WIFI.equals(str2)) {
            try {
                for (int i = 0; i < paramJSONArray.length(); i++) {
                    JSONObject localJSONObject = paramJSONArray.optJSONObject(i);
                    int adId = localJSONObject.getInt("adID");
                    if (localJSONObject.has(str1)) {
                        String videoUrl = localJSONObject.getString(str1);
                        str3 = AdDataHolder.getVideoPath(paramContext, videoUrl);
                        if (!new File(str3).exists()) {
                            SdkConfig.getAdData(videoUrl).download(paramContext, adId);
                        }
                    } else {
                        if (!localJSONObject.has("imgUrl")) {
                            continue;
                        }
                        String imgFile = localJSONObject.getString("imgUrl");
                        if (BitmapLoader.isCached(paramContext, imgFile)) {
                            continue;
                        }
                        BitmapLoader b = new BitmapLoader();
                        b.load(paramContext, adId, imgFile, null);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    public static void renameFile(String paramString1, String paramString2) {
        File localFile1 = new File(paramString1);
        if (localFile1.exists()) {
            File localFile2 = new File(paramString2);
            localFile1.renameTo(localFile2);
        }
    }
}
