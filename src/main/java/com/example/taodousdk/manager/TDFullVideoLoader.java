/*
 * Loads and then shows one full-screen video ad for an ad slot id, using one of three platforms
 * chosen by the slot's server config. loadAD checks its inputs, then getFullAd fetches the config;
 * the config's platform string goes to initADType, which sets platId and starts one of three
 * loads: a UnifiedInterstitialAD load ("gdt"), a TTAdNative load ("tt"), or a fetch of the SDK's
 * own ad plus a download of its video ("jw"). showAD branches on the same platId, so it should
 * follow a finished load. Each path reports events through postAdStat and the static
 * FullVideoADCallBack, which, with the static isshown flag, is shared by every loader; onDestroy
 * releases the ad and resets that state.
 */
package com.example.taodousdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.example.taodousdk.AdNativeHolder;
import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDLandscapeVideoActivity;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.callback.FullVideoADCallBack;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全屏视频广告封装Load。
 */

public class TDFullVideoLoader {

    private static final String TAG = "KS_KSFullVideoAD";

    private Activity mActivity;
    /**
     * Slot config parsed by getFullAd. Its platform, appID, posID, adID and orderNo drive every
     * load path, and each listener parses adID from it for stats, so it must be set before any
     * platform event arrives.
     */
    private KuaiShuaAd mKsAd;
    /**
     * Ad for the "gdt" path. getIAD replaces it on each load, and onDestroy closes and destroys
     * it.
     */
    private UnifiedInterstitialAD mFullVideoAD;
    private String mAdId;

    /**
     * Ad type sent with every postAdStat call and copied onto the local ad; nothing in this class
     * changes it from 2.
     */
    private int adtype = 2;
    // 1 = 竖屏, 0 = 横屏
    private int orientation = 1;

    /**
     * Taken from AdNativeHolder again on each "tt" load.
     */
    private TTAdNative mTTAdNative;

    /**
     * Orientation is fixed once, from the application's display metrics. A 1920x1080 screen (wider
     * than tall) gives 0, and a 1080x1920 or square screen gives 1. The value goes to both config
     * requests and to the TT ad slot, and it picks the activity in showAD.
     */
    public TDFullVideoLoader(Activity activity, String adId) {
        this.mActivity = activity;
        this.mAdId = adId;
        DisplayMetrics metrics = mActivity.getApplicationContext().getResources().getDisplayMetrics();
        if (metrics.widthPixels > metrics.heightPixels) {
            orientation = 0;
        } else {
            orientation = 1;
        }
    }

    /**
     * Static, so the callback set last on any loader receives events from every loader, and one
     * loader's onDestroy clears it for all.
     */
    public static FullVideoADCallBack mFullVideoADCallBack;
    /**
     * Static as well. It is set when any video completes and reset by a successful config load or
     * by onDestroy; while it is true, showAD refuses to play.
     */
    public static boolean isshown = false;
    /**
     * Only the "jw" path sets this, once the video file is found on disk or downloaded; showAD
     * checks it only for platId 0.
     */
    private boolean iscached = false;

    public void setFullVideoADCallBack(FullVideoADCallBack fullVideoADCallBack) {
         TDFullVideoLoader.mFullVideoADCallBack = fullVideoADCallBack;
    }

    /**
     * Local ad for the "jw" path. loadLocalAd fills it, cacheVideo reads its video URL, and showAD
     * passes it to the video activity.
     */
    private TaoDouAd mAd;


    /**
     * Closes and destroys the "gdt" ad before dropping the reference, then clears the shared
     * callback, both listeners, both ad models and both flags. platId keeps its last value.
     */
    public void onDestroy(){
        if(mFullVideoAD!=null){
            mFullVideoAD.close();
            mFullVideoAD.destroy();
            mFullVideoAD = null;
        }
        mFullVideoADCallBack = null;
        mTencentfullVideoADListener = null;
        mUnifiedInterstitialMediaListener = null;
        mKsAd = null;
        mAd = null;
        isshown = false;
        iscached = false;
    }


    /**
     * Once a video has completed, fails with HTTP_UNSUPPORTED_MEDIA; otherwise it dispatches on
     * the platId set by initADType. platId starts at 0, so a call before any load takes the "jw"
     * branch and fails with HTTP_URI_TOO_LONG, because iscached is still false.
     */
    public void showAD() {
        if (isshown) {
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_UNSUPPORTED_MEDIA, "视频已经播放过");
            }
            return;
        }
        switch (platId) {
            case 0:
                if (!iscached) {
                    if (mFullVideoADCallBack != null) {
                        mFullVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_URI_TOO_LONG, "视频未缓存完成");
                    }
                    return;
                }
                // "jw" ads play in the SDK's own activities, which receive mAd: landscape when
                // orientation is 0 and portrait otherwise.
                if(orientation == 0) {
                    TDLandscapeVideoActivity.start(mActivity, mAd);
                }else{
                    TDPortraitVideoActivity.start(mActivity,mAd);
                }
                break;
            case 1:
                // mttFullVideoAd stays null until onFullScreenVideoAdLoad runs. Until then only a
                // toast appears and no callback fires.
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(mActivity);
                } else {
                    Toast.makeText(mActivity, "No Ad to Show, Please Load Ad", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                mFullVideoAD.showFullScreenAD(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * A null activity, or a null or empty ad id, fails at once with HTTP_UNAUTHORIZED. Otherwise
     * the load runs asynchronously, and its result arrives only through the callback.
     */
    public void loadAD() {
        if (mActivity == null || mAdId == null || TextUtils.isEmpty(mAdId)) {
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_UNAUTHORIZED, "加载参数错误");
            }
            return;
        }
        getFullAd(mActivity, mAdId);

    }

    /**
     * Closes and destroys any earlier ad before creating a new one from the config's appID and
     * posID, so repeated loads hold at most one. The listener passed in attaches the media
     * listener when the ad is received.
     */
    private UnifiedInterstitialAD getIAD() {
        if (mFullVideoAD != null) {
            mFullVideoAD.close();
            mFullVideoAD.destroy();
            mFullVideoAD = null;
        }
        mFullVideoAD = new UnifiedInterstitialAD(mActivity, mKsAd.appID, mKsAd.posID, mTencentfullVideoADListener);
        return mFullVideoAD;
    }


    /**
     * Requests the slot config with the current orientation. The first callback argument is a JSON
     * object, parsed into mKsAd; an exception while parsing, or while starting the platform load,
     * is reported as HTTP_RANGE_NOT_SATISFIABLE.
     */
    private void getFullAd(Activity activity, String adid) {
        TDSDK.getInstance().loadFullVideoConfig(activity, adid,orientation, new TaoDouRequestImpl.AdCallback() {
            @Override
            public void onSuccess(Object... args) {
                try {
                    JSONObject response = (JSONObject) args[0];
                    mKsAd = new KuaiShuaAd().fromJson(response);
                    // A fresh config clears the shared played flag, so the newly loaded ad can be
                    // shown.
                    isshown = false;
                    initADType();
                } catch (Exception e) {
                    LogUtil.logException(e);
                    if (mFullVideoADCallBack != null) {
                        mFullVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, "解析错误");
                    }
                }

            }

            @Override
            public void onOtherAd(String message) {

            }

            @Override
            public void onFail(int code, String msg) {
                // Request failures pass the request's own code and message to the caller
                // unchanged.
                if (mFullVideoADCallBack != null) {
                    mFullVideoADCallBack.onAdFail(code, msg);
                }
                LogUtil.info("taodou", "onFail" + msg);
            }
        });
    }


    /**
     * Maps the platform string to platId: "gdt" gives 2, "tt" gives 1 and "jw" gives 0. Any other
     * value starts no load, reports nothing and leaves platId unchanged, so the caller gets no
     * callback at all.
     */
    private void initADType() {
        switch (mKsAd.platform) {
            case "gdt":
                platId = 2;
                // getIAD must run first, because setVideoOption and loadFullScreenAD both act on
                // the mFullVideoAD it creates.
                getIAD();
                setVideoOption();
                mFullVideoAD.loadFullScreenAD();
                break;
            case "tt":
                platId = 1;
                loadtt();
                break;
            case "jw":
                platId = 0;
                // For "jw", the config's posID is used as the id of the local ad request.
                loadLocalAd(mKsAd.posID);
                break;
            default:
                break;
        }
    }

    /**
     * Set by initADType. showAD reads it, and it is sent with each stat and stored on the local
     * ad.
     */
    private int platId;

    /**
     * Builds a slot from the config's posID, with deep links enabled, image size 1080x1920 and the
     * device orientation. The loaded ad is kept and its interaction listener attached, but
     * readiness is reported to the caller only from onFullScreenVideoCached.
     */
    private void loadtt() {
        mTTAdNative = AdNativeHolder.getAdNative();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mKsAd.posID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mFullVideoADCallBack != null) {
                    mFullVideoADCallBack.onAdFail(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Event codes this class passes to postAdStat: 0 for show, 1 for complete,
                        // 2 for click, 4 for error and 5 for close. adID is parsed from its string
                        // form on every call.
                        TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 0, null, platId, mKsAd.orderNo, "");
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 2, null, platId, mKsAd.orderNo, "");
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onAdClick();
                        }

                    }

                    @Override
                    public void onAdClose() {
                        TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 5, null, platId, mKsAd.orderNo, "");
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // The flag is set on completion, not on show, so showAD's played check
                        // does not block an ad that was closed before its end.
                        isshown = true;
                        TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 1, null, platId, mKsAd.orderNo, "");
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                if (mFullVideoADCallBack != null) {
                    mFullVideoADCallBack.onVideoCached();
                }
            }
        });
    }

    /**
     * Set when the TT load succeeds; showAD checks it for null before showing.
     */
    TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Listener for the "gdt" ad. Each stat call reads mKsAd, which getFullAd sets before getIAD
     * creates the ad.
     */
    private UnifiedInterstitialADListener mTencentfullVideoADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            // Receipt is reported to the caller as onVideoCached. The media listener is attached
            // only now, so video events are handled from receipt onward.
            LogUtil.info(TAG, "onADReceive ");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoCached();
            }
            mFullVideoAD.setMediaListener(mUnifiedInterstitialMediaListener);
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError error) {
            LogUtil.info(TAG, "onNoAD: " + error);
            // The error stat carries the SDK error as "code-message"; for example, code 1 with
            // message m is sent as "1-m".
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 4, null, platId, mKsAd.orderNo, error.getErrorCode() + "-" + error.getErrorMsg());
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onADOpened() {
            // Opening the ad, not exposure, is what counts as the show event on this path.
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 0, null, platId, mKsAd.orderNo, "");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdShow();
            }
            LogUtil.info(TAG, "onADOpened ");
        }


        @Override
        public void onADExposure() {
            LogUtil.info(TAG, "onADExposure ");
        }

        @Override
        public void onADClicked() {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 2, null, platId, mKsAd.orderNo, "");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdClick();
            }
            LogUtil.info(TAG, "onADClicked ");
        }

        @Override
        public void onADLeftApplication() {
            LogUtil.info(TAG, "onADLeftApplication ");
        }

        @Override
        public void onADClosed() {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 5, null, platId, mKsAd.orderNo, "");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdClose();
            }
            LogUtil.info(TAG, "onADClosed ");
        }

    };

    /**
     * 设置视频的属性
     */
    private void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false).build();
        mFullVideoAD.setVideoOption(option);
        mFullVideoAD.setMinVideoDuration(5);
    }

    /**
     * If a file already exists at the path derived from the video URL, the ad is ready at once.
     * Otherwise the download holder for that URL fetches it; only a file that exists after
     * completion sets iscached, and a missing file reports HTTP_BAD_GATEWAY.
     */
    private void cacheVideo() {
        String cacheFile = AdDataHolder.getVideoPath(mActivity, mAd.videoUrl);
        if (new File(cacheFile).exists()) {
            LogUtil.info(TAG, "视频已缓存path文件存在 = " + cacheFile);
            iscached = true;
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoCached();
            }
        } else {
            AdDataHolder holder = SdkConfig.getAdData(mAd.videoUrl);
            holder.setListener(new AdDataHolder.FileDownloadListener() {
                @Override
                public void onComplete(String path) {
                    File f = new File(path);
                    if (f.exists()) {
                        LogUtil.info(TAG, "视频缓存完成path文件存在 = " + path);
                        iscached = true;
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onVideoCached();
                        }

                    } else {
                        if (mFullVideoADCallBack != null) {
                            mFullVideoADCallBack.onAdFail(HttpStatusCodes.HTTP_BAD_GATEWAY, "视频加载失败");
                        }
                    }
                }
            });
            // The download is tagged with the ad id, parsed from its string form to int.
            holder.download(mActivity, Integer.parseInt(mAd.adID));
        }
    }


    /**
     * The response is a JSON array, and only its first element is used. Before its video is
     * cached, the parsed ad receives platId, slot id, ad type and order number from the config.
     */
    private void loadLocalAd(String adId) {
        TDSDK.getInstance().loadFullScreenAd(mActivity, adId, orientation, new TaoDouRequestImpl.AdCallback() {
            @Override
            public void onSuccess(Object... args) {
                JSONArray response = (JSONArray) args[0];
                mAd = new TaoDouAd().fromJson(response.optJSONObject(0));
                mAd.platId = platId;
                mAd.adPlcID = mKsAd.posID;
                mAd.adtype = adtype;
                mAd.orderNo = mKsAd.orderNo;
                cacheVideo();
            }

            @Override
            public void onOtherAd(String message) {

            }

            @Override
            public void onFail(int code, String msg) {
                if (mFullVideoADCallBack != null) {
                    mFullVideoADCallBack.onAdFail(code, msg);
                }
                LogUtil.info("taodou", "onFail" + msg);
            }
        });
    }

    /**
     * Attached in onADReceive. Completion sets the shared played flag and sends stat 1, a video
     * error sends stat 4 with the error text, and closing the video page sends stat 5 and
     * onAdClose.
     */
    private UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
            LogUtil.info(TAG, "onVideoInit");
        }

        @Override
        public void onVideoLoading() {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(long duration) {
            LogUtil.info(TAG, "onVideoReady, duration = " + duration);
        }

        @Override
        public void onVideoStart() {
            LogUtil.info(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            LogUtil.info(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            isshown = true;
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 1, null, platId, mKsAd.orderNo, "");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onVideoComplete();
            }
            LogUtil.info(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError(AdError adError) {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 4, null, platId, mKsAd.orderNo, adError.getErrorCode() + "-" + adError.getErrorMsg());
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
            }
            LogUtil.info(TAG, "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
            LogUtil.info(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose() {
            TDSDK.getInstance().postAdStat(mAdId, adtype, Integer.parseInt(mKsAd.adID), 5, null, platId, mKsAd.orderNo, "");
            if (mFullVideoADCallBack != null) {
                mFullVideoADCallBack.onAdClose();
            }
            LogUtil.info(TAG, "onVideoPageClose");
        }
    };


}
