/*
 * Banner ad view that loads a config through TDSDK and then fills itself from one of three
 * sources, picked by mKsAd.platform. loadAD cancels rotation and requests the config. Once mKsAd
 * is set, initADType checks the refresh interval, arms rotation and picks one path: the SDK's own
 * banner through loadBanner, an express ad through TTAdNative in inittt, or a UnifiedBannerView
 * from getTBanner. Rotation posts runnable on a main-looper HandlerScheduler every autotimes
 * seconds. onStop, destroy, loadAD and a hidden window each cancel it and clear autoing.
 * Own-source ads are drawn in mImageView and report show and click through mAd and
 * mBannnerAdCallBack.
 */
package com.example.taodousdk.view.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.AdNativeHolder;
import com.example.taodousdk.R;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.image.ImageLoader;
import com.example.taodousdk.callback.BannnerAdCallBack;
import com.example.taodousdk.lifecycle.AdLifecycle;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.GifDrawable;
import com.example.taodousdk.utils.HandlerScheduler;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.ScreenUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.List;

public class TDBannerAdView extends RelativeLayout implements AdLifecycle, View.OnClickListener {
    FrameLayout bannerContainer;
    /**
     * The current UnifiedBannerView; getTBanner and the "jw" path destroy it, and destroy also
     * nulls it.
     */
    UnifiedBannerView bv;
    /**
     * Set once initADType accepts the interval; startauto will not arm rotation before that.
     */
    private boolean hasload;
    ImageView mAdclose;
    BannnerAdCallBack mBannnerAdCallBack;
    TaoDouAd mAd;
    private Activity mContent;
    ImageView mImageView;
    KuaiShuaAd mKsAd;
    private TTAdNative mTTAdNative;
    GifDrawable mTaoDouImageDrawable;
    String madPlcId;
    int adtype = 7;
    /**
     * Rotation interval in seconds. initADType accepts 0 (no rotation) or 30 to 120. It is also
     * passed to UnifiedBannerView.setRefresh.
     */
    int autotimes = 30;
    /**
     * True while runnable is scheduled, which stops startauto from posting it twice.
     */
    private boolean autoing = false;
    /**
     * 0, 1 or 2 for the "jw", "tt" and "gdt" paths, set in initADType.
     */
    int platId = 0;
    /**
     * Bound to the main looper, so runnable runs on the UI thread.
     */
    private HandlerScheduler pollingUtil = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    /**
     * The single task that every cancel call targets.
     */
    Runnable runnable = new LoadAdRunnable(this);

    public TDBannerAdView(Activity content, String posId) {
        super(content);
        this.hasload = false;
        this.madPlcId = posId;
        this.mContent = content;
        // Inflates the layout at once, so the child views exist before any load call.
        init(content, posId);
    }

    /**
     * Sets the interaction listener and uses the SDK's own dislike flow (customStyle false).
     */
    final void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new BannerExpressInteractionListener(this));
        bindDislike(ad, false);
    }

    /**
     * With customStyle, a DislikeDialog is attached only when the ad has filter words, and nothing
     * is attached otherwise. Without customStyle, the SDK's dislike callback is set, tied to
     * mContent.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(this.mContent, words);
            dislikeDialog.setCallback(new FilterWordSelectListener(this));
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(this.mContent, new DislikeCallbackListener(this));
    }

    private void getBannerAd() {
        // Results go to KuaiShuaAdLoadListener.
        TDSDK.getInstance().loadBannerConfig(getContext(), this.madPlcId, 1, new KuaiShuaAdLoadListener(this));
    }

    private UnifiedBannerView getTBanner() {
        // Destroys any previous banner before making a new one, so at most one is held.
        UnifiedBannerView unifiedBannerView = this.bv;
        if (unifiedBannerView != null) {
            this.bannerContainer.removeView(unifiedBannerView);
            this.bv.destroy();
        }
        this.bv = new UnifiedBannerView(this.mContent, this.mKsAd.appID, this.mKsAd.posID, new UnifiedBannerAdListener(this));
        this.bv.setRefresh(this.autotimes);
        // Posted to the container's queue, so the view is added after this method returns, after
        // the caller has started loadAD.
        this.bannerContainer.post(new AddBannerViewRunnable(this));
        return this.bv;
    }

    // Banner height follows a 6.4:1 width-to-height ratio
    final FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // For example, a 1080 px wide container gives round(168.75) = 169 px of height. Width is
        // read at call time, so a container not yet laid out gives 0.
        return new FrameLayout.LayoutParams(this.bannerContainer.getWidth(), Math.round(this.bannerContainer.getWidth() / 6.4f));
    }

    private void init(Context context, String posId) {
        inflate(context, R.layout.view_taodou_ad, this);
        this.mImageView = (ImageView) findViewById(R.id.mTaoDouAdImageView);
        this.bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer);
        this.mAdclose = (ImageView) findViewById(R.id.mAdclose);
        this.mAdclose.setOnClickListener(new CloseClickListener(this));
        setOnClickListener(this);
    }

    /**
     * Needs mKsAd to be set. If autotimes is neither 0 nor 30 to 120, for example 20, it only
     * reports INVALID_PARAM to the callback and loads nothing.
     */
    final void initADType() {
        int i = this.autotimes;
        if ((i >= 30 && i <= 120) || this.autotimes == 0) {
            // Must be set before startauto, which returns early without it.
            this.hasload = true;
            startauto();
            String str = this.mKsAd.platform;
            char c = 65535;
            // A switch on the platform string, done as hashCode checks with equals to rule out
            // collisions. c keeps 65535 for any other platform, which reaches default and loads
            // nothing.
            int hashCode = str.hashCode();
            if (hashCode != 3405) {
                if (hashCode != 3712) {
                    if (hashCode == 102199 && str.equals("gdt")) {
                        c = 2;
                    }
                } else if (str.equals("tt")) {
                    c = 1;
                }
            } else if (str.equals("jw")) {
                c = 0;
            }
            switch (c) {
                case 0:
                    this.platId = 0;
                    // Removes and destroys a UnifiedBannerView left from an earlier load before
                    // the own-source ad is requested.
                    UnifiedBannerView unifiedBannerView = this.bv;
                    if (unifiedBannerView != null) {
                        this.bannerContainer.removeView(unifiedBannerView);
                        this.bv.destroy();
                    }
                    loadBanner(this.mKsAd.posID);
                    return;
                case 1:
                    this.platId = 1;
                    // 8 is View.GONE, so the own-source image and its close button are hidden
                    // while a third-party banner shows.
                    this.mImageView.setVisibility(8);
                    this.mAdclose.setVisibility(8);
                    inittt();
                    return;
                case 2:
                    this.mImageView.setVisibility(8);
                    this.mAdclose.setVisibility(8);
                    this.platId = 2;
                    getTBanner().loadAD();
                    return;
                default:
                    return;
            }
        }
        BannnerAdCallBack bannnerAdCallBack = this.mBannnerAdCallBack;
        if (bannnerAdCallBack != null) {
            bannnerAdCallBack.onAdFail(HttpStatusCodes.INVALID_PARAM, "非法轮播间隔参数");
        }
    }

    private void inittt() {
        this.mTTAdNative = AdNativeHolder.getAdNative();
        // Asks for the container width in dp and the same 6.4:1 height that
        // getUnifiedBannerLayoutParams uses.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(this.mKsAd.posID).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(ScreenUtils.pxToDp(getContext(), this.bannerContainer.getWidth()), ScreenUtils.pxToDp(getContext(), Math.round(this.bannerContainer.getWidth() / 6.4f))).setImageAcceptedSize(640, 100).build();
        LogUtil.debug("TTtaodou", "loadBannerExpressAd");
        this.mTTAdNative.loadBannerExpressAd(adSlot, new NativeExpressLoadListener(this));
    }

    /**
     * A null ad is ignored. The image and close button become visible (0 is View.VISIBLE). Show is
     * reported and event 0 is uploaded only when an image URL exists, and this happens right after
     * the load is requested.
     */
    final void loadStatusWithAd(TaoDouAd ad) {
        if (ad == null) {
            return;
        }
        this.mAd = ad;
        this.mImageView.setVisibility(0);
        this.mAdclose.setVisibility(0);
        String imgUrl = ad.imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            // URLs ending in ".gif" use the GIF loader and all others use the bitmap loader, so a
            // ".gif" followed by a query counts as a bitmap.
            if (imgUrl.endsWith(".gif")) {
                ImageLoader.loadGif(imgUrl, new MovieLoadListener(this));
            } else {
                ImageLoader.loadBitmap(imgUrl, new BitmapLoadListener(this));
            }
            BannnerAdCallBack bannnerAdCallBack = this.mBannnerAdCallBack;
            if (bannnerAdCallBack != null) {
                bannnerAdCallBack.onAdShow();
            }
            this.mAd.upActionEvent(0, "");
        }
        // Set for every non-null ad, even one without an image; onClick relies on mAd, which is
        // set above.
        setClickable(true);
    }

    /**
     * Arms rotation only when it is not already armed, the interval is non-zero and a config has
     * been accepted. The interval goes in as milliseconds, so 30 s becomes 30000.
     */
    private void startauto() {
        if (this.autoing || this.autotimes == 0 || !this.hasload) {
            return;
        }
        this.pollingUtil.postRunFirst(this.runnable, this.autotimes * 1000, false);
        this.autoing = true;
    }

    public void destroy() {
        // Stops rotation, drops the callback and the TTAdNative reference, empties
        // bannerContainer, then destroys and nulls bv.
        this.pollingUtil.cancel(this.runnable);
        this.autoing = false;
        this.mTTAdNative = null;
        this.mBannnerAdCallBack = null;
        this.bannerContainer.removeAllViews();
        UnifiedBannerView unifiedBannerView = this.bv;
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
            this.bv = null;
        }
    }

    public void loadAD() {
        // Cancels pending rotation and clears autoing, so the next accepted config can arm it
        // again.
        this.pollingUtil.cancel(this.runnable);
        this.autoing = false;
        getBannerAd();
    }

    public void loadBanner(String posId) {
        // Requests an own-source ad for posId; results go to TaoDouAdLoadListener.
        TDSDK.getInstance().loadBannerAd(getContext(), posId, 1, new TaoDouAdLoadListener(this));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TaoDouAd ad = this.mAd;
        if (ad == null) {
            return;
        }
        BannnerAdCallBack bannnerAdCallBack = this.mBannnerAdCallBack;
        if (bannnerAdCallBack != null) {
            bannnerAdCallBack.onAdClick();
        }
        this.mAd.upActionEvent(2, "");
        TDWebViewActivity.start(getContext(), this.mAd.clickUrl, this.mAd);
    }

    @Override // com.example.taodousdk.lifecycle.AdLifecycle
    public void onResume() {
        // Restarts what onStop stopped.
        if (this.mTaoDouImageDrawable != null) {
            this.mTaoDouImageDrawable.start();
        }
        // Rotation resumes only when both the window and this view are visible.
        if (getWindowVisibility() == 0 && getVisibility() == 0) {
            startauto();
        }
    }

    @Override // com.example.taodousdk.lifecycle.AdLifecycle
    public void onStop() {
        GifDrawable gifDrawable = this.mTaoDouImageDrawable;
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        // Cancelling and clearing autoing together let startauto arm rotation again later.
        this.pollingUtil.cancel(this.runnable);
        this.autoing = false;
    }

    @Override // android.view.View
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any other window state, or this view not being visible, stops rotation.
        if (visibility == 0 && getVisibility() == 0) {
            startauto();
        } else {
            this.pollingUtil.cancel(this.runnable);
            this.autoing = false;
        }
    }

    public void setAutoTime(int time) {
        // Used at the next initADType check and the next getTBanner; a rotation already running is
        // not rescheduled.
        this.autotimes = time;
    }

    public void setBannnerAdCallBack(BannnerAdCallBack bannnerAdCallBack) {
        // Replaces any earlier callback; destroy clears it.
        this.mBannnerAdCallBack = bannnerAdCallBack;
    }
}
