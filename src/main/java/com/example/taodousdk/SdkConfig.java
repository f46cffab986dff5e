/*
 * Holds SDK-wide mutable settings in static fields: endpoint URLs, server-side switches, device
 * and location values, and ad data per token. A static block builds every URL when the class
 * loads, from the scheme and HostManager's current host, and initUrls can be called again to
 * rebuild them. Because that block reads TDSDK.application, loading this class before initSdk
 * passes a null context to getCurrentHost.
 */
package com.example.taodousdk;

import com.example.taodousdk.http.HostManager;
import com.example.taodousdk.bean.AdInfoBean;
import com.example.taodousdk.utils.AdDataHolder;

import java.util.HashMap;

public class SdkConfig {

    /**
     * 服务器协议; the host itself is the "hostcu" setting read by HostManager
     */
    public static String scheme = System.getProperty("taodou.scheme", "https");

    /**
     * 基地址
     */
    private static String baseUrl;

    /**
     * SDK 接口基地址
     */
    private static String jhBaseUrl;


    public static String initUrl;

    public static String deviceDataUrl;

    public static String splashAdUrl;

    public static String fullScreenAdUrl;

    public static String rewardAdUrl;

    public static String naturalAdUrl;

    public static String screenAdUrl;

    public static String bannerAdUrl;

    public static String statAdUrl;

    public static String uploadErrorUrl;

    public static String uploadLoadTimeUrl;

    public static String uploadLocationUrl;

    public static String uploadSensorUrl;

    public static String drawNativeAdUrl;
    /***
     * 三方上报地址
     */
    public static String threeReportUrl;


    /**
     * 三方 appId 请求地址
     */
    public static String threeAppIdUrl;

    /**
     * 获取最新域名的地址
     */
    public static String hostUrl;

    /**
     * The Get* URLs hang off jhBaseUrl (path /jhsdk_1_0_0), while the Req*, upload, report, app id
     * and host URLs use baseUrl (path /1_0_0).
     */
    public static String getSplashAdUrl;
    public static String getFullVideoAdUrl;
    public static String getRewardVideoAdUrl;
    public static String getNativeAdUrl;
    public static String getNativeMiniAdUrl;
    public static String getDrawNativeAdUrl;
    public static String getScreenAdUrl;
    public static String getBannerAdUrl;

    static {
        initUrls();
    }

    // sdk 版本
    public static String sdkVersion = "1.0.0";


    // 服务端配置(ReqInit): 定位开关, 传感器开关, 上报间隔(秒)
    public static int locationSwitch = 0;
    public static String downloadAction = "downLoad";
    public static int alarmIntervalSeconds = 0;
    public static int sensorSwitch = 0;

    public static double longitude = 0.1;
    public static double latitude = 0.1;
    public static String adminArea = "";

    public static float sensorX = 0;
    public static float sensorY = 0;
    public static float sensorZ = 0;

    public static String deviceId = ""; // 设备 ID
    public static String osVersion = ""; // 操作系统版本
    public static String packageName = ""; // 包名
    public static String appName = ""; // 应用名称
    public static String macAddress = ""; // MAC 地址

    // 广告 Token 到广告数据的映射
    public static HashMap<String, AdDataHolder> adDataMap = new HashMap<>();


    public static HashMap<Integer, AdInfoBean> adBeanCache = new HashMap<>();

    /**
     * Returns the stored holder for a known token; for an unknown one it returns a fresh
     * AdDataHolder that is not put in the map, so a later lookup of that token gets yet another
     * new object and containsAdData stays false.
     */
    public static AdDataHolder getAdData(String adToken) {
        if (adDataMap.containsKey(adToken)) {
            return adDataMap.get(adToken);
        }
        return new AdDataHolder(adToken);
    }


    /**
     * Each call reassigns every URL field from the host HostManager returns at that moment;
     * callers holding an old URL string keep the old host.
     */
    public static void initUrls() {
        baseUrl = scheme + "://" + HostManager.getInstance().getCurrentHost(TDSDK.getInstance().application) + "/1_0_0";
        jhBaseUrl = scheme + "://" + HostManager.getInstance().getCurrentHost(TDSDK.getInstance().application) + "/jhsdk_1_0_0";

        initUrl = baseUrl + "/ReqInit";
        deviceDataUrl = baseUrl + "/deviceData";
        splashAdUrl = baseUrl + "/ReqSplashAd";
        fullScreenAdUrl = baseUrl + "/ReqFullScreenAd";
        rewardAdUrl = baseUrl + "/ReqRewardAd";
        naturalAdUrl = baseUrl + "/ReqNaturalAd";
        drawNativeAdUrl = baseUrl + "/ReqDrawNativeAd";
        screenAdUrl = baseUrl + "/ReqScreenAd";
        bannerAdUrl = baseUrl + "/ReqBannerAd";
        statAdUrl = baseUrl + "/StatAd";
        uploadErrorUrl = baseUrl + "/UploadErrorData";
        uploadLoadTimeUrl = baseUrl + "/UploadLoadFileTime";
        uploadLocationUrl = baseUrl + "/UploadLocationMsg";
        uploadSensorUrl = baseUrl + "/UploadSensorMsg";


        getSplashAdUrl = jhBaseUrl + "/GetSplashAd";
        getFullVideoAdUrl = jhBaseUrl + "/GetFullVideoAd";
        getRewardVideoAdUrl = jhBaseUrl + "/GetRewardVideoAd";
        getNativeAdUrl = jhBaseUrl + "/GetNativeAd";
        getNativeMiniAdUrl = jhBaseUrl + "/GetNativeMiniAd";
        getDrawNativeAdUrl = jhBaseUrl + "/GetDrawNativeAd";
        getScreenAdUrl = jhBaseUrl + "/GetScreenAd";
        getBannerAdUrl = jhBaseUrl + "/GetBannerAd";

        threeReportUrl = baseUrl + "/ReqRewardAd/threeReport";
        threeAppIdUrl = baseUrl + "/ThreeAppId/index";
        hostUrl = baseUrl + "/ReqHostUrl/index";
    }

    public static boolean containsAdData(String token) {
        return adDataMap.containsKey(token);
    }

    /**
     * Removing a token that is absent does nothing.
     */
    public static void removeAdData(String token) {
        if (adDataMap.containsKey(token)) {
            adDataMap.remove(token);
        }
    }
}
