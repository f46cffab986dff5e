/*
 * Loads one com.qq.e express feed ad at 340 wide with automatic height and acts as its load and
 * interaction listener. load stores the activity, ad IDs and callback, then loadAd starts the
 * request; onADLoaded keeps the first view, attaches the video listener for video ads, renders it
 * and hands it to the caller through onAdCached. Click, exposure and close become onAdClick,
 * onAdShow and onAdClose, and onNoAD becomes onAdFail; overlay, render and leave-app events are
 * only logged. destroy releases the held view, while play and stop do nothing.
 */
package com.example.taodousdk.feed;

import android.app.Activity;

import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.manager.feed.TDFeedAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.utils.LogUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @Description:广点通 原生广告
 */
public class TencentFeedAd implements FeedAdController, NativeExpressAD.NativeExpressADListener {
    String tag = "TaoDou_TencentFeedAd";
    FeedNativeAdCallBack callBack;
    private NativeExpressAD expressAd;
    private NativeExpressADView adView;
    private Activity activity;


    private KuaiShuaAd ad;
    /**
     * One media listener shared by every view this object loads.
     */
    private NativeExpressMediaListener mediaListener = new FeedVideoListener(this);

    private void loadAd() {
        // Each call creates a new NativeExpressAD with this object as listener from the stored
        // ad's appID and posID, so load must set ad first.
        expressAd = new NativeExpressAD(activity, new ADSize(340, ADSize.AUTO_HEIGHT),ad.appID, ad.posID, this);
        //ADSize设置AUTO_HEIGHT：广告高度自动计算
        expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
        expressAd.setVideoPlayPolicy(1);
        // One ad is requested whatever adCount load received.
        expressAd.loadAD(1);
    }


    @Override
    public void load(Activity activity, String placeId, KuaiShuaAd ad, int adCount, FeedNativeAdCallBack callBack) {
        this.activity = activity;
        this.ad = ad;
        this.callBack = callBack;
        this.callBack = callBack;
        loadAd();
    }

    @Override
    public void destroy() {
        //广告使用完毕，销毁广告
        if (adView != null) {
            // expressAd is cleared only when a view exists; with no view both fields stay as they
            // are.
            adView.destroy();
            adView = null;
            expressAd = null;
        }

    }

    @Override
    public void play() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        if (callBack != null) {
            callBack.onAdClick();
        }
        LogUtil.debug(tag, "onADClicked");

    }


    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        LogUtil.debug(tag, "onADCloseOverlay");

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtil.debug(tag, "onADClosed");
        if (callBack != null) {
            callBack.onAdClose();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtil.debug(tag, "onADExposure");
        if (callBack != null) {
            callBack.onAdShow();
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        LogUtil.debug(tag, "onADLeftApplication");

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtil.debug(tag, "onADLoaded: " + adList.size());
        // A view from an earlier load is destroyed before being replaced, so at most one view is
        // held.
        if (adView != null) {
            adView.destroy();
        }
        adView = adList.get(0);
        // Only video ads get the media listener, so start and completion reach the callback only
        // for them.
        if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            adView.setMediaListener(mediaListener);
        }
        //调用render方法渲染广告
        adView.render();
        // onAdCached is called right after render is requested, without waiting for
        // onRenderSuccess.
        TDFeedAd adFeed = new TDFeedAd();
        adFeed.viewAd = adView;
        if (callBack != null) {
            callBack.onAdCached(adFeed);
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        LogUtil.debug(tag, "onADOpenOverlay");

    }

    @Override
    public void onNoAD(AdError adError) {
        if (callBack != null) {
            callBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtil.debug(tag, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtil.debug(tag, "onRenderSuccess");
    }
}
