/*
 * Serves as the SDK's single entry point. getInstance lazily creates one TDSDK wired to
 * TaoDouRequestImpl as its AdService, and each load and report method passes its arguments
 * straight to that service. initSdk must run first: it checks its arguments, stores the
 * application and keys, starts the ad service in the main process, sets up lifecycle, image
 * loading and receivers, then asks the server for the third-party app id and the host list. The
 * app id reply reaches InitCallback, which initializes TTAdSdk; the video proxy cache is built on
 * first request.
 */
package com.example.taodousdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.taodousdk.image.ImageLoader;
import com.example.taodousdk.http.HostManager;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.http.TaoDouRequestImpl.AdCallback;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.receiver.ReceiverRegistrar;
import com.example.taodousdk.lifecycle.LifecycleManager;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.videocache.file.UrlFileNameGenerator;
import com.example.taodousdk.videocache.HttpProxyCache;

import java.util.List;

import org.json.JSONObject;

public class TDSDK {

    private static TDSDK tDSDK;
    public String appId = "";
    public String appKey = "";
    /**
     * Static and null until initSdk runs. SdkConfig and AdNativeHolder read it, so they must not
     * be used before that.
     */
    public static Application application;
    public Context context;

    /**
     * Created with the instance and bound to the main looper, so anything posted to it runs on the
     * UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public String packageName;

    public TaoDouAd taoDouAd = null;

    /**
     * Set once in getInstance; every delegating method uses it.
     */
    private AdService adService;

    private HttpProxyCache proxyCache;

    /**
     * Reads the static application, so it depends on initSdk having run; the cache keeps at most
     * 10 files, named from their URLs by UrlFileNameGenerator.
     */
    private HttpProxyCache createProxyCache() {
        return new HttpProxyCache.ProxyCacheBuilder(application)
                .maxCacheFilesCount(10)
                .cacheKeyGenerator(new UrlFileNameGenerator())
                .build();
    }

    /**
     * Builds the cache on the first call and returns the same object afterwards.
     */
    public static HttpProxyCache getProxyCache(Context ctx) {
        if (getInstance().proxyCache == null) {
            getInstance().proxyCache = getInstance().createProxyCache();
        }
        return getInstance().proxyCache;
    }

    /**
     * 加载穿山甲appid
     *
     * @param appID appID
     */
    private void requestCsjAppId(String appID) {
        // Requests the third-party app id with the app id as placementId. InitCallback then
        // initializes TTAdSdk with the returned csjAppId.
        loadThreeAppId(application, appID, new InitCallback(this));
    }

    /**
     * Every call takes the class lock, so a second caller waits until both the instance and its
     * adService are set and never sees a half-built TDSDK.
     */
    public static TDSDK getInstance() {
        synchronized (TDSDK.class) {
            if (tDSDK == null) {
                tDSDK = new TDSDK();
                tDSDK.adService = TaoDouRequestImpl.getInstance();
            }
        }
        return tDSDK;
    }

    /**
     * Finds the entry in the running process list whose pid matches this process and returns its
     * name; returns null when the list is null or no entry with a name matches.
     */
    private String getCurrentProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        if (processInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                String processName = processInfo.processName;
                if (processName != null) {
                    return processName;
                }
            }
        }
        return null;
    }

    public void loadNativeConfig(Context ctx, String placementId, int orientation, int adType, AdCallback adCallback) {
        // Like each delegating method down to loadSplashAd, this adds no checks and passes its
        // arguments to adService unchanged.
        adService.loadNativeConfig(ctx, placementId, orientation, adType, adCallback);
    }

    public void loadBannerConfig(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadBannerConfig(ctx, placementId, orientation, adCallback);
    }

    public void reportAdStat(Context ctx, String adId, int platId, String userId, String placementId, int rewardAmount, String rewardName, String extra) {
        adService.reportAdStat(ctx, adId, platId, userId, placementId, rewardAmount, rewardName, extra);
    }

    public void loadDrawNativeAd(Context ctx, String placementId, AdCallback adCallback) {
        adService.loadDrawNativeAd(ctx, placementId, adCallback);
    }

    public void postAdStat(String placementId, int adType, int adId, int type, JSONObject motivateMsg, int platId, String orderNo, String errorData) {
        adService.postAdStat(placementId, adType, adId, type, motivateMsg, platId, orderNo, errorData);
    }

    public void loadDrawNativeConfig(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadDrawNativeConfig(ctx, placementId, orientation, adCallback);
    }

    public void loadNaturalAd(Context ctx, String placementId, AdCallback adCallback) {
        adService.loadNaturalAd(ctx, placementId, adCallback);
    }

    public void loadFullVideoConfig(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadFullVideoConfig(ctx, placementId, orientation, adCallback);
    }


    /**
     * initSdk reaches this through requestCsjAppId, passing the app id as placementId.
     */
    public void loadThreeAppId(Context ctx, String placementId, AdCallback adCallback) {
        adService.loadThreeAppId(ctx, placementId, adCallback);
    }

    public void loadFullScreenAd(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadFullScreenAd(ctx, placementId, orientation, adCallback);
    }

    public void loadRewardVideoConfig(Context ctx, String placementId, int orientation,AdCallback adCallback) {
        adService.loadRewardVideoConfig(ctx, placementId, orientation, adCallback);
    }

    public void loadScreenConfig(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadScreenConfig(ctx, placementId, orientation, adCallback);
    }
    public void loadSplashConfig(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadSplashConfig(ctx, placementId, orientation, adCallback);
    }

    public void loadBannerAd(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadBannerAd(ctx, placementId, orientation, adCallback);
    }

    /**
     * Overload of loadNaturalAd with an orientation; the one above has none.
     */
    public void loadNaturalAd(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadNaturalAd(ctx, placementId, orientation, adCallback);
    }


    public void loadRewardAd(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadRewardAd(ctx, placementId, orientation, adCallback);
    }

    public void loadSplashAd(Context ctx, String placementId, int orientation, AdCallback adCallback) {
        adService.loadSplashAd(ctx, placementId, orientation, adCallback);
    }

    /**
     * 初始化方法，设置相关参数
     *
     * @param context 上下文
     * @param appId   appId
     * @param appKey  appKey
     */
    public void initSdk(Application context, String appId, String appKey) {
        // The three checks throw before any state is touched, so a rejected call leaves earlier
        // values in place.
        if (context == null) {
            throw new RuntimeException("the context is null !!");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("appid must not be empty !!");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new RuntimeException("appKey must not be empty !!");
        }
        // Set before the steps below because requestCsjAppId passes it on and InitCallback and
        // SdkConfig read it.
        application = context;
        this.appId = appId;
        this.appKey = appKey;
        // Taken from the application, so it is the host app's package.
        packageName = application.getPackageName();

        // 仅在主进程中初始化广告服务
        if (context.getPackageName().equals(getCurrentProcessName(context))) {
            // Only this step is limited to the main process; if the process name cannot be found,
            // the comparison is false and it is skipped. The lifecycle, image loader, receiver,
            // app id and host steps that follow run in every process that calls initSdk.
            adService.init(context);
        }

        //初始化Core组件
        LifecycleManager.getInstance().init(application);  // 初始化生命周期管理器
        ImageLoader.init(application);  // 初始化图片加载器
        // A repeated initSdk call runs all of these steps again; TTAdSdk's own setup is guarded by
        // AdSdkInitializer's initialized flag.
        ReceiverRegistrar.register();  // 注册广播接收器

        //请求穿山甲appID
        requestCsjAppId(appId);

        // 请求 host url
        HostManager.getInstance().requestHosts(context, appId);

        // 初始化 AppUtil
        AppUtil.init(context);
    }


}
