/*
 * Builds and sends the SDK's signed JSON requests: initialization, ad and ad-config loads, and
 * reports of downloads, ad stats, location, sensors and errors. Most requests start from
 * buildBaseParams, add their own keys, then put a sign field holding the MD5 of the device id, the
 * key-sorted non-object values and appSecret, and post through RequestExecutor. The singleton
 * shares static appId and appSecret, which init copies from TDSDK together with the SdkConfig
 * identity fields, so init should run before other calls. Load methods hand the caller's
 * AdCallback to a response listener, while the report methods pass a null listener and ignore the
 * reply.
 */
package com.example.taodousdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.AdService;
import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.manager.feed.TDFeedNativeLoader;
import com.example.taodousdk.model.DeviceInfoReporter;
import com.example.taodousdk.utils.AppInfoUtils;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.CrashHandler;
import com.example.taodousdk.utils.DeviceIdUtils;
import com.example.taodousdk.utils.DeviceUtil;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TaoDouRequestImpl implements AdService {

    /**
     * Created lazily by getInstance; the null check and the assignment both sit inside the class
     * lock, so concurrent first calls share one instance.
     */
    private static TaoDouRequestImpl instance;
    private String logTag = "AdSdk_RequestImpl";
    int codeInit = 1001;
    int codeLoad = 1002;
    int codeReport = 1003;
    /**
     * Set before any setup work in init, so a second call returns at once even if the first one
     * threw partway.
     */
    private boolean isInit = false;
    /**
     * Static so the static nested ReportHandler can read them when signing; init overwrites both
     * from TDSDK.
     */
    public static String appId = "";
    public static String appSecret = "";

    public static TaoDouRequestImpl getInstance() {
        synchronized (TaoDouRequestImpl.class) {
            if (instance == null) {
                instance = new TaoDouRequestImpl();
            }
        }

        return instance;
    }

    /**
     * Completes, signs and posts a device-data JSON object sent to it as a message with what 1,
     * discarding the reply; other what values do nothing. The obj must be a JSONObject, since the
     * cast happens before the try, and the object is modified in place.
     */
    static class ReportHandler extends Handler {

        private ReportHandler() {}

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1)  {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // Only the four identity keys are added, not the full base set, so the signature
                // covers the sender's keys plus these.
                try {
                    jsonObject.put("appID", appId);
                    jsonObject.put("deviceID", SdkConfig.deviceId);
                    jsonObject.put("system", 0);
                    jsonObject.put("sdkVersion", SdkConfig.sdkVersion);
                    String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
                    jsonObject.put("sign", sign);
                    RequestExecutor.post(SdkConfig.deviceDataUrl, jsonObject, new IgnoringResponseListener(this));
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }
    }

    /**
     * Concatenates the values of all top-level keys in ascending key order with no separators,
     * skipping values that are themselves JSONObjects. Example:
     * {"system":0,"appID":"a1","m":{"x":1}} sorts to appID, m, system and yields "a10". A key
     * whose value cannot be read is logged and left out. Callers compute it before putting sign,
     * so sign is never part of its own input.
     */
    public static String buildSignPayload(JSONObject jsonObject) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> itemIds = jsonObject.keys();
        ArrayList<String> itemIdsList = new ArrayList<String>();
        while (itemIds.hasNext()) {
            itemIdsList.add(itemIds.next());
        }
        Collections.sort(itemIdsList);
        String[] array = itemIdsList.toArray(new String[itemIdsList.size()]);
        Arrays.sort(array);
        for (int index = 0; index < itemIdsList.size(); ++index) {
            String paramterKey = itemIdsList.get(index);
            try {
                // 支持树枝格式 object的查询
                if (jsonObject.get(paramterKey) instanceof JSONObject) {
                    continue;
                }
                // getString renders numbers and booleans as text, so an int 0 contributes "0", and
                // a JSONArray contributes its JSON text.
                sb.append(jsonObject.getString(paramterKey));
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
        return sb.toString();
    }

    /**
     * Posts the signed base parameters to initUrl; ConfigResponseListener receives the reply
     * together with this instance.
     */
    private void requestAppInfo(final Context context) {
        try {
            JSONObject jsonObject = buildBaseParams();
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.initUrl, jsonObject, new ConfigResponseListener(this));
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Returns a fresh object on each call, so each request adds keys and signs without touching
     * another's body. Location values become strings through concatenation. If a put throws
     * JSONException, the keys added before it are kept and callers carry on with that partial
     * object.
     */
    private JSONObject buildBaseParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appID", appId);
            jsonObject.put("deviceID", SdkConfig.deviceId);
            jsonObject.put("system", 0);  // 0 --安卓
            jsonObject.put("sdkVersion", SdkConfig.sdkVersion);
            jsonObject.put("imei", SdkConfig.osVersion);
            jsonObject.put("source", 1);
            jsonObject.put("packageName", SdkConfig.packageName);
            jsonObject.put("appName", SdkConfig.appName);

            jsonObject.put("longitude", SdkConfig.longitude + "");
            jsonObject.put("latitude", SdkConfig.latitude + "");
            jsonObject.put("city", SdkConfig.adminArea + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends adID, fileUrl and time with the base keys to uploadLoadTimeUrl.
     */
    public void reportDownload(int adId, String url, long time) {
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("adID", adId);
            jsonObject.put("fileUrl", url);
            jsonObject.put("time", time);
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            // A null listener is accepted because RequestExecutor wraps it in
            // NullSafeResponseListener.
            RequestExecutor.post(SdkConfig.uploadLoadTimeUrl, jsonObject, null);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * @param context
     * sdk初始化
     */
    @Override
    public void init(final Context context) {
        if (isInit) {
            return;
        }

        isInit = true;

        // Copied before the requests below are started, since every signature reads appSecret and
        // most bodies carry appId.
        appId = TDSDK.getInstance().appId;
        appSecret = TDSDK.getInstance().appKey;

        //初始化必要配置信息
        SdkConfig.packageName = AppInfoUtils.getPackageName(context);
        SdkConfig.appName = AppInfoUtils.getAppName(context);
        SdkConfig.macAddress = DeviceIdUtils.getMacAddress(context);
        // deviceId takes the same value as macAddress; it begins every signature, so it must be
        // set before loadDeviceInfoAsync and requestAppInfo run.
        SdkConfig.deviceId = DeviceIdUtils.getMacAddress(context);

        SdkConfig.osVersion = DeviceUtil.getOsVersion(context);
        CrashHandler.getInstance().init(context);
        loadDeviceInfoAsync(context);
        // Runs last so the base parameters it builds see every SdkConfig field set above.
        requestAppInfo(context);

    }

    @Override
    public void loadThreeAppId(Context context, String placementId, AdCallback callback) {
        try {
            JSONObject jsonObject = buildBaseParams();
            // Only JSONException is caught here; any other runtime exception reaches the caller.
            // The signature is computed after this put, so it covers the placement id sent as
            // appID.
            jsonObject.put("appID", placementId);
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.threeAppIdUrl, jsonObject, new ApiResultListener(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadRewardAd(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            // Each ad and config load below follows this shape: the SdkConfig URL picks the
            // endpoint, loadAdWithPlacement builds, signs and posts the body, and any exception is
            // logged here.
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.rewardAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadHostUrl(Context context, String placementId, AdCallback callback) {
        try {
            JSONObject jsonObject = buildBaseParams();
            // Same replacement of appID as in loadThreeAppId.
            jsonObject.put("appID", placementId);
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.hostUrl, jsonObject, new LoggingApiResponseListener(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadDrawNativeAd(Context context, String placementId, AdCallback callback) {
        try {
            // Draw-native loads, like the three-argument loadNaturalAd, always send orientation 1.
            this.loadAdWithPlacement(context, placementId, 1, SdkConfig.drawNativeAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadNaturalAd(Context context, String placementId, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, 1, SdkConfig.naturalAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void reportAdStat(Context context, String adId, int platId, String userId
            , String placementId, int rewardAmount, String rewardName, String extra) {
        // With org.json, put with a null value removes the mapping, so null string arguments leave
        // their keys out of both the body and the signature. Only JSONException is caught.
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("userId", userId);
            jsonObject.put("adPlcID", placementId);
            jsonObject.put("rewardAmount", rewardAmount);
            jsonObject.put("rewardName", rewardName);
            jsonObject.put("adID", adId);
            jsonObject.put("platID", platId);
            jsonObject.put("extra", extra);
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.threeReportUrl, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postAdStat(String placementId, int adType, int adId, int type
            , JSONObject motivateMsg, int platId, String orderNo, String errorData) {
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("adPlcID", placementId);
            jsonObject.put("adType", adType);
            jsonObject.put("adID", adId);
            jsonObject.put("type", type);
            jsonObject.put("platId", platId);
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("errorData", errorData);
            // motivateMsg is a nested JSONObject, so buildSignPayload skips it and the sign value
            // does not cover its contents; it is added only when non-null.
            if (motivateMsg != null) {
                jsonObject.put("motivateMsg", motivateMsg);
            }
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.statAdUrl, jsonObject, null);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Sends the current SdkConfig coordinates as strings to uploadLocationUrl.
     */
    public void reportLocation() {
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("longitude", SdkConfig.longitude + "");
            jsonObject.put("latitude", SdkConfig.latitude + "");
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.uploadLocationUrl, jsonObject, null);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Sends an error text with the base keys to uploadErrorUrl; the reply is ignored.
     */
    public void reportError(String errorData) {
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("errorData", errorData);
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.uploadErrorUrl, jsonObject, null);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the three sensor axis values as strings to uploadSensorUrl.
     */
    public void reportSensor() {
        try {
            JSONObject jsonObject = buildBaseParams();
            jsonObject.put("sensorX", SdkConfig.sensorX + "");
            jsonObject.put("sensorY", SdkConfig.sensorY + "");
            jsonObject.put("sensorZ", SdkConfig.sensorZ + "");
            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
            RequestExecutor.post(SdkConfig.uploadSensorUrl, jsonObject, null);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadSplashAd(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.splashAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadBannerAd(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.bannerAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadBannerConfig(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.getBannerAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadNaturalAd(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.naturalAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadRewardVideoConfig(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.getRewardVideoAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadSplashConfig(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.getSplashAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadDrawNativeConfig(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.getDrawNativeAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadFullVideoConfig(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.getFullVideoAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadFullScreenAd(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.fullScreenAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @Override
    public void loadScreenConfig(Context context, String placementId, int orientation, AdCallback callback) {
        try {
            this.loadAdWithPlacement(context, placementId, orientation, SdkConfig.getScreenAdUrl, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }



    @Override
    public void loadNativeConfig(Context context, String placementId, int orientation, int type, AdCallback callback) {
        try {
            // Any type other than TDFeedNativeLoader.ADHIGH, unknown values included, selects the
            // mini native URL.
            String url = type == TDFeedNativeLoader.ADHIGH ? SdkConfig.getNativeAdUrl : SdkConfig.getNativeMiniAdUrl;
            this.loadAdWithPlacement(context, placementId, orientation, url, callback);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }


    /**
     * Shared by every ad and ad-config load: adds placement id, screen width and height, and
     * orientation to the base keys, then signs. The post sits outside the try, so it is still sent
     * when a put throws JSONException, possibly without a sign key. Other runtime exceptions
     * propagate to the public load methods, which catch and log them.
     */
    protected void loadAdWithPlacement(Context context, String placementId, int orientation, String url, AdCallback callback) {
        JSONObject jsonObject = buildBaseParams();
        try {
            LogUtil.logDebug(logTag, "adPlcID-----》" + placementId);
            jsonObject.put("adPlcID", placementId);
            jsonObject.put("sw", ScreenUtils.getScreenWidth(context));
            jsonObject.put("sh", ScreenUtils.getScreenHeight(context));
            jsonObject.put("orientation", orientation);

            String sign = AppUtil.md5(SdkConfig.deviceId + buildSignPayload(jsonObject) + appSecret);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ApiResponseListener receives the reply together with the caller's callback.
        RequestExecutor.post(url, jsonObject, new ApiResponseListener(this, callback));
    }



    /**
     * Hands a SignedRequestHandler bound to this instance to a DeviceInfoReporter and starts it;
     * init calls this before the app-info request.
     */
    public void loadDeviceInfoAsync(final Context context) {
        SignedRequestHandler requestListener = new SignedRequestHandler(this);
        DeviceInfoReporter reporter = new DeviceInfoReporter(context, requestListener);
        reporter.start();
    }


    /**
     * Implemented by SDK callers to receive load results; the load methods pass it unchanged to
     * the response listener they create.
     */
    public interface AdCallback {
        void onFail(int code, String msg);

        void onSuccess(Object... json);

        void onOtherAd(String ownAdJson);

    }
}
