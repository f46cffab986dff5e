/*
 * Loads and shows one rewarded video ad for an ad slot, using whichever ad network a remote config
 * picks. loadAD asks TDSDK for the slot config, and its JSON becomes mKsAd. The platform string in
 * mKsAd sets platId and starts one of three paths: the SDK's own ad fetch plus video file caching,
 * a com.bytedance openadsdk load, or a com.qq.e RewardVideoAD load. Every path reports through the
 * static mRewardVideoADCallBack, and the third-party listeners also post stats to TDSDK. showAD
 * only works after a load callback, since it dispatches on platId and the ad object the load
 * stored; onDestroy clears the shared static state.
 */
package com.example.taodousdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.AdNativeHolder;
import com.example.taodousdk.activity.TDLandscapeVideoActivity;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.callback.RewardVideoADCallBack;
import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.AdDataHolder.FileDownloadListener;
import com.example.taodousdk.utils.LogUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDRewardVideoLoader {

    /**
     * Static, read by the own-platform video screens: showAD sets it from the showing loader's
     * rewardProperty, so building a second loader leaves the first one's reward as it was.
     */
    public static TDRewardProperty mTDRewardProperty = null;
    /**
     * Null when the two-argument constructor is used; the completion listeners then skip
     * reportAdStat, and showAD publishes null into mTDRewardProperty.
     */
    private TDRewardProperty rewardProperty;
    private Activity mActivity;
    private String mAdId;
    private RewardVideoAD mRewardVideoAD;

    /**
     * 0 for the own ad, 1 for the openadsdk ad, 2 for the com.qq.e ad. It stays 0 until initADType
     * runs, so showAD before a config arrives takes the own-ad branch and fails with the
     * not-cached error, because iscached is still false.
     */
    private int platId;
    /**
     * Passed unchanged to every postAdStat call and copied onto the local ad.
     */
    private int adtype = 3;
    // 1 = portrait, 0 = landscape
    private int orientation = 1;

    /**
     * Slot config from getRewardAd. Every stat post parses its adID with Integer.parseInt, so a
     * non-numeric adID throws inside the listener that posts.
     */
    private KuaiShuaAd mKsAd;
    /**
     * Set only on the "jw" path, by loadLocalAd.
     */
    private TaoDouAd mAd;
    /**
     * Set when the own-ad screen is launched or a third-party ad reports its show. It is reset on
     * each new config and by onDestroy, and showAD refuses to run while it is true.
     */
    private boolean isshown = false;
    private boolean iscached = false;
    /**
     * Static, so it is shared by every loader: setting it on one replaces it for all, and
     * onDestroy on any loader clears it for all.
     */
    public static RewardVideoADCallBack mRewardVideoADCallBack;
    private static final String TAG = "KuaiShua_KSRewardVideoAD";

    /**
     * Orientation comes from the app's display metrics at construction time. A 1920x1080 screen
     * gives 0 (landscape); a square 1080x1080 screen gives 1, since width must be strictly
     * greater.
     */
    public TDRewardVideoLoader(Activity activity, String adId) {
        rewardProperty = null;
        this.mActivity = activity;
        this.mAdId = adId;
        int screenWidth =
                mActivity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight =
                mActivity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        if (screenWidth > screenHeight) {
            orientation = 0;
        } else {
            orientation = 1;
        }
    }

    /**
     * Same orientation logic as the two-argument constructor, but keeps the reward property for
     * completion reporting and for the own-ad screen.
     */
    public TDRewardVideoLoader(Activity activity, String adId, TDRewardProperty tdRewardProperty) {
        rewardProperty = tdRewardProperty;
        this.mActivity = activity;
        this.mAdId = adId;
        int screenWidth =
                mActivity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight =
                mActivity.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        if (screenWidth > screenHeight) {
            orientation = 0;
        } else {
            orientation = 1;
        }
    }


    public void setRewardVideoADCallBack(RewardVideoADCallBack rewardVideoADCallBack) {
        mRewardVideoADCallBack = rewardVideoADCallBack;
    }

    /**
     * Fails at once with HTTP_UNAUTHORIZED when the activity is missing or the slot id is null or
     * empty. Otherwise the result arrives later through the callback, once the config and then the
     * chosen network respond.
     */
    public void loadAD() {
        if (mActivity == null || mAdId == null || TextUtils.isEmpty(mAdId)) {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack
                        .onAdFail(HttpStatusCodes.HTTP_UNAUTHORIZED, "加载参数错误");
            }
            return;
        }
        getRewardAd(mActivity, mAdId);

    }

    /**
     * Allows one show per load, because isshown blocks a second call until a new config resets it.
     */
    public void showAD() {
        if (isshown) {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack
                        .onAdFail(HttpStatusCodes.HTTP_UNSUPPORTED_MEDIA, "视频已经播放过");
            }
            return;
        }
        switch (platId) {
            case 0:
                if (!iscached) {
                    if (mRewardVideoADCallBack != null) {
                        mRewardVideoADCallBack
                                .onAdFail(
                                        HttpStatusCodes.HTTP_URI_TOO_LONG,
                                        "视频未缓存完成");
                    }
                    return;
                }

                // A null mAd ends the call silently, with no callback.
                if (mAd != null) {
                    isshown = true;
                    // Published before the activity starts so the video screen can read this
                    // loader's reward.
                    mTDRewardProperty = rewardProperty;
                    if (orientation == 1) {
                        TDPortraitVideoActivity.start(mActivity, mAd);
                    } else {
                        TDLandscapeVideoActivity.start(mActivity, mAd);
                    }
                }
                break;
            case 2:
                mRewardVideoAD.showAD();
                break;
            case 1:
                // Uses the ad stored by onRewardVideoAdLoad; before that, the user only sees a
                // toast and no callback is made.
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                } else {
                    Toast.makeText(mActivity, "No Ad to Show, Please Load Ad", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * Also clears the static callback and reward property, which every other loader shares.
     * Setting mAdId to "" makes a later loadAD fail with the parameter error.
     */
    public void onDestroy() {
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }

        mTencentRewardVideoADListener = null;
        mRewardVideoADCallBack = null;
        mTDRewardProperty = null;
        mKsAd = null;
        mAd = null;
        mAdId = "";
        isshown = false;
        iscached = false;
    }

    /**
     * Needs mAd to be set. If the file for videoUrl already exists, load and cache are reported at
     * once. Otherwise it downloads through the AdDataHolder that SdkConfig holds for that URL, and
     * reports when the download completes.
     */
    private void cacheVideo() {
        String path = AdDataHolder.getVideoPath(mActivity, mAd.videoUrl);
        File file = new File(path);
        if (file.exists()) {
            LogUtil.d(TAG, "视频已缓存path文件存在 = " + path);
            iscached = true;
            if (mRewardVideoADCallBack != null) {
                // the own video can be shown once cached: that is when it counts as loaded
                mRewardVideoADCallBack.onADLoad();
                mRewardVideoADCallBack.onVideoCached();
            }
        } else {
            AdDataHolder adData = SdkConfig.getAdData(mAd.videoUrl);
            adData.setListener(
                    new FileDownloadListener() {
                        @Override
                        public void onComplete(String fpath) {
                            // The file is checked again before success is reported; a missing file
                            // reports HTTP_BAD_GATEWAY instead.
                            File file = new File(fpath);
                            if (file.exists()) {
                                LogUtil.d(TAG, "视频缓存完成path文件存在 = " + fpath);
                                iscached = true;
                                if (mRewardVideoADCallBack != null) {
                                    mRewardVideoADCallBack.onADLoad();
                                    mRewardVideoADCallBack.onVideoCached();
                                }
                            } else {
                                if (mRewardVideoADCallBack != null) {
                                    mRewardVideoADCallBack
                                            .onAdFail(HttpStatusCodes.HTTP_BAD_GATEWAY, "视频加载失败");
                                }
                            }
                        }
                    });
            // Integer.parseInt throws for a non-numeric adID. Since this runs inside loadLocalAd's
            // try block, that surfaces as the parse-error failure.
            adData.download(mActivity, Integer.parseInt(mAd.adID));
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the values passed in are used.
     */
    private void getRewardAd(Activity mActivity, String mAdId) {
        TDSDK.getInstance()
                .loadRewardVideoConfig(
                        mActivity,
                        mAdId,
                        orientation,
                        new TaoDouRequestImpl.AdCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                JSONObject object = (JSONObject) objects[0];

                                mKsAd = new KuaiShuaAd().fromJson(object);
                                // Cleared so the ad from this new config can be shown even if an
                                // earlier one was.
                                isshown = false;
                                initADType();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (mRewardVideoADCallBack != null) {
                                    mRewardVideoADCallBack.onAdFail(code, message);
                                }
                                LogUtil.d(TAG, "onFail" + message);
                            }

                            @Override
                            public void onOtherAd(String tadType) {

                            }
                        });
    }

    /**
     * An unrecognised platform string does nothing, so loading ends with no callback at all.
     */
    private void initADType() {
        switch (mKsAd.platform) {
            case "jw":
                platId = 0;
                loadLocalAd(mKsAd.posID);
                break;
            case "tt":
                platId = 1;
                loadtt();
                break;
            case "gdt":
                platId = 2;
                // App and position ids come from the config; events go to
                // mTencentRewardVideoADListener.
                mRewardVideoAD =
                        new RewardVideoAD(
                                mActivity, mKsAd.appID, mKsAd.posID, mTencentRewardVideoADListener);
                mRewardVideoAD.loadAD();
                break;
            default:
                break;
        }
    }

    /**
     * 加载自有平台的激励视频
     * @param mAdId 广告位ID
     */
    private void loadLocalAd(String mAdId) {
        // Called with the config's posID, which shadows the mAdId field inside this method.
        TDSDK.getInstance()
                .loadRewardAd(
                        mActivity,
                        mAdId,
                        orientation,
                        new TaoDouRequestImpl.AdCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                try {
                                    JSONArray array = (JSONArray) objects[0];
                                    // Only the first element of the array is used.
                                    mAd = new TaoDouAd().fromJson(array.optJSONObject(0));
                                    // Copies routing data from the config onto the ad so the own
                                    // video screen has it.
                                    mAd.platId = platId;
                                    mAd.adPlcID = mKsAd.posID;
                                    mAd.adtype = adtype;
                                    mAd.orderNo = mKsAd.orderNo;

                                    // Exceptions thrown synchronously inside cacheVideo are also
                                    // caught below and reported as a parse error.
                                    cacheVideo();

                                } catch (Exception e) {
                                    LogUtil.e(e);
                                    if (mRewardVideoADCallBack != null) {
                                        mRewardVideoADCallBack.onAdFail(
                                                HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, "解析错误");
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (mRewardVideoADCallBack != null) {
                                    mRewardVideoADCallBack.onAdFail(code, message);
                                }
                                LogUtil.d(TAG, "onFail" + message);
                            }

                            @Override
                            public void onOtherAd(String tadType) {
                            }
                        });
    }


    /**
     * Adapts com.qq.e events to the callback and posts a stat for most of them. The event code
     * passed is 0 on show, 2 on click, 1 on completion, 5 on close and 4 on error.
     */
    private RewardVideoADListener mTencentRewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onADLoad();
            }
        }

        @Override
        public void onVideoCached() {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onVideoCached();
            }

        }

        @Override
        public void onADShow() {
            // Marks the ad as shown so a second showAD call is refused.
            isshown = true;
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                    0, null, platId, mKsAd.orderNo, "");

            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdShow();
            }

        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onADClick() {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                    2, null, platId, mKsAd.orderNo, "");
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdClick();
            }
        }

        @Override
        public void onVideoComplete() {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                    1, null, platId, mKsAd.orderNo, "");
            // The reward report is sent only when a reward property was given to the constructor.
            if (rewardProperty != null) {
                TDSDK.getInstance().reportAdStat(mActivity, mKsAd.adID, platId, rewardProperty.userID, mAdId, rewardProperty.rewardCount,
                        rewardProperty.rewardName, rewardProperty.mediaExtra);
            }
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                    5, null, platId, mKsAd.orderNo, "");
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            // The detail is "code-message": for example, code 5004 with message "x" posts
            // "5004-x".
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                    4, null, platId, mKsAd.orderNo, adError.getErrorCode() + "-" + adError.getErrorMsg());
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////穿山甲参数///////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private TTAdNative mTTAdNative;
    /**
     * Package-private; null until onRewardVideoAdLoad stores the loaded ad.
     */
    TTRewardVideoAd mttRewardVideoAd;

    /**
     * Builds an AdSlot from the config's posID with an ad count of 2, an image size of 1080x1920
     * and orientation 1, then loads asynchronously through the shared TTAdNative.
     */
    private void loadtt() {

        mTTAdNative = AdNativeHolder.getAdNative();


        AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(mKsAd.posID)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();

        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoAdLoadListener);
    }

    // 穿山甲激励视频广告回调函数
    private TTAdNative.RewardVideoAdListener mRewardVideoAdLoadListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onAdFail(code, message);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // Both listeners are attached before load is reported, so show and click events are
            // tracked from the first showAD call.
            mttRewardVideoAd = ad;
            mttRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
            mttRewardVideoAd.setDownloadListener(mTTAppDownloadListener);
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onADLoad();
            }
        }

        @Override
        public void onRewardVideoCached() {
            if (mRewardVideoADCallBack != null) {
                mRewardVideoADCallBack.onVideoCached();
            }

        }
    };

    /**
     * Mirrors the com.qq.e listener, using the same event codes for show, click, close, completion
     * and error.
     */
    private TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener =
            new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    isshown = true;
                    TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                            0, null, platId, mKsAd.orderNo, "");

                    if (mRewardVideoADCallBack != null) {
                        mRewardVideoADCallBack.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                            2, null, platId, mKsAd.orderNo, "");
                    if (mRewardVideoADCallBack != null) {
                        mRewardVideoADCallBack.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                            5, null, platId, mKsAd.orderNo, "");
                    if (mRewardVideoADCallBack != null) {
                        mRewardVideoADCallBack.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                            1, null, platId, mKsAd.orderNo, "");
                    if (rewardProperty != null) {
                        TDSDK.getInstance().reportAdStat(mActivity, mKsAd.adID, platId, rewardProperty.userID, mAdId, rewardProperty.rewardCount,
                                rewardProperty.rewardName, rewardProperty.mediaExtra);

                    }

                    if (mRewardVideoADCallBack != null) {
                        mRewardVideoADCallBack.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    // This event carries no error details, so a fixed code 1 and fixed text are
                    // posted and passed to onAdFail.
                    TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID),
                            4, null, platId, mKsAd.orderNo, "1" + "-" + "adError.getErrorMsg()");

                    if (mRewardVideoADCallBack != null) {
                        mRewardVideoADCallBack.onAdFail(1, "adError.getErrorMsg()");
                    }
                }

                @Override
                public void onRewardVerify(boolean times, int num, String response) {
                }

                @Override
                public void onSkippedVideo() {

                }
            };

    /**
     * Every download event is received and ignored.
     */
    private TTAppDownloadListener mTTAppDownloadListener =
            new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(
                        long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(
                        long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(
                        long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            };
}
