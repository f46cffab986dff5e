package com.example.taodousdk.manager.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.platform.splash.GdtSplashAd;
import com.example.taodousdk.platform.splash.InHouseSplashAd;
import com.example.taodousdk.platform.splash.TtSplashAd;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 开屏广告: asks the server which platform serves the slot (GetSplashAd), then shows that
 * platform's splash inside this view ("jw" own SplashAdView, "tt" CSJ, "gdt" GDT). The caller gets
 * one end event: the first of onAdSkipped, onAdComplete and onAdClose; later ones are dropped.
 */
public class TDSplashAdView extends FrameLayout {
    private final Activity activity;
    private final String codeId;
    private final ViewGroup container;
    private SplashAdCallBack splashAdCallBack;

    public TDSplashAdView(Activity activity, String codeId, ViewGroup container) {
        super(activity);
        this.activity = activity;
        this.codeId = codeId;
        this.container = container;
    }

    public void setSplashAdCallBack(SplashAdCallBack splashAdCallBack) {
        this.splashAdCallBack = splashAdCallBack;
    }

    public void loadAd() {
        if (getParent() == null && container != null) {
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (TextUtils.isEmpty(codeId)) {
            new Forwarder(null, 0).onAdFail(HttpStatusCodes.HTTP_UNAUTHORIZED, "加载参数错误");
            return;
        }
        TDSDK.getInstance().loadSplashConfig(activity, codeId, 1, new TaoDouRequestImpl.AdCallback() {
            @Override
            public void onSuccess(Object... objects) {
                KuaiShuaAd ad = null;
                try {
                    ad = new KuaiShuaAd().fromJson((JSONObject) objects[0]);
                    show(ad);
                } catch (Exception e) {
                    // TtSplashAd throws when the CSJ SDK is not initialised yet
                    LogUtil.logException(e);
                    new Forwarder(ad, 0).onAdFail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, "解析错误");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                new Forwarder(null, 0).onAdFail(code, msg);
            }

            @Override
            public void onOtherAd(String ownAdJson) {
            }
        });
    }

    private void show(KuaiShuaAd ad) {
        switch (ad.platform) {
            case "jw":
                new InHouseSplashAd().load(activity, this, ad.platform, codeId,
                        Constants.PlatType.TDPLATID.getType(), ad.orderNo, new Forwarder(ad, Constants.PlatType.TDPLATID.getType()));
                break;
            case "tt":
                TtSplashAd.getInstance().load(activity, this, ad.platform, ad.posID,
                        Constants.PlatType.CSJPLATID.getType(), ad.appID, new Forwarder(ad, Constants.PlatType.CSJPLATID.getType()));
                break;
            case "gdt":
                new GdtSplashAd().load(activity, this, ad.appID, ad.posID,
                        Constants.PlatType.GDTPLATID.getType(), ad.appID, new Forwarder(ad, Constants.PlatType.GDTPLATID.getType()));
                break;
            default:
                new Forwarder(ad, 0).onAdFail(HttpStatusCodes.CUSTOM_ERROR, "未知的广告平台:" + ad.platform);
                break;
        }
    }

    /**
     * Passes events to the caller. Show and click of the CSJ and GDT splash are reported to StatAd
     * here; the own SplashAdView reports its own.
     */
    private class Forwarder implements SplashAdCallBack {
        private final KuaiShuaAd ad;
        private final int platId;
        private boolean ended;

        Forwarder(KuaiShuaAd ad, int platId) {
            this.ad = ad;
            this.platId = platId;
        }

        private void report(int event) {
            if (ad != null && platId != Constants.PlatType.TDPLATID.getType()) {
                TDSDK.getInstance().postAdStat(codeId, Constants.PublicAdType.OPENSCREENTYPE.getType(),
                        Integer.parseInt(ad.adID), event, null, platId, ad.orderNo, "");
            }
        }

        private boolean end() {
            if (ended) {
                return false;
            }
            ended = true;
            return splashAdCallBack != null;
        }

        @Override
        public void onAdCached() {
            if (splashAdCallBack != null) splashAdCallBack.onAdCached();
        }

        @Override
        public void onAdShow() {
            report(0);
            if (splashAdCallBack != null) splashAdCallBack.onAdShow();
        }

        @Override
        public void onAdClick() {
            report(2);
            if (splashAdCallBack != null) splashAdCallBack.onAdClick();
        }

        @Override
        public void onAdSkipped() {
            if (end()) splashAdCallBack.onAdSkipped();
        }

        @Override
        public void onAdComplete() {
            if (end()) splashAdCallBack.onAdComplete();
        }

        @Override
        public void onAdClose() {
            report(5);
            if (end()) splashAdCallBack.onAdClose();
        }

        @Override
        public void onAdFail(int code, String errorMsg) {
            if (splashAdCallBack != null) splashAdCallBack.onAdFail(code, errorMsg);
        }
    }
}
