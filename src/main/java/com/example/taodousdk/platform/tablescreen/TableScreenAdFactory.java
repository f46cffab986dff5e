/*
 * Shows TT express interstitial ads in a dialog. load inflates a dialog layout, clears the cached
 * view and requests one ad; NativeExpressLoadListener binds and renders it, and
 * NativeExpressInteractionListener stores the rendered view in adView and puts it into the
 * layout's container. show and showPopup then open a dialog around that layout, and dismissing the
 * dialog reports onAdClose.
 */
package com.example.taodousdk.platform.tablescreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.AdSdkInitializer;
import com.example.taodousdk.R;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.tablescreen.TDTableScreenAdManager;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.platform.splash.SplashDownloadListener;
import com.example.taodousdk.utils.DialogManager;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.ResourceLookup;

/**
 * 穿山甲
 */

public class TableScreenAdFactory implements TableScreenPlatformAd, DialogInterface.OnDismissListener {
    private TTAdNative adNative;
    private static TableScreenAdFactory instance;

    /**
     * Static, and set only when a render succeeds; load clears it, so after a new load, show fails
     * until the new ad renders.
     */
    static View adView;
    TableScreenAdCallBack callBack;
    private Activity activity;
    private ConstraintLayout dialogLayout;
    TTNativeExpressAd expressAd;
    FrameLayout adContainer;
    TDTableScreenAdManager adManager;
    String tag = "TTableScreenAd";
    /**
     * Put in front of each failure message that this class and its two listeners send.
     */
    String errorPrefix = "穿山甲：";

    public TableScreenAdFactory() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(AdSdkInitializer.getAppContext());
        //申请权限
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(AdSdkInitializer.getAppContext());
    }

    /**
     * Attaches the interaction listener to each ad and, only for download-type ads, a
     * SplashDownloadListener that logs progress.
     */
    final void bindInteraction(TTNativeExpressAd expressAd, final int position) {
        expressAd.setExpressInteractionListener(new NativeExpressInteractionListener(this));
        //只有下载类广告需要下载监听
        if (expressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        expressAd.setDownloadListener(new SplashDownloadListener(this));
    }


    public static TableScreenAdFactory getInstance() {
        synchronized (TableScreenAdFactory.class) {
            if (instance == null)
                instance = new TableScreenAdFactory();
        }
        return instance;
    }

    @Override
    public void showPopup() {
        // Without a rendered view the caller gets onAdFail with HTTP_RANGE_NOT_SATISFIABLE and a
        // not-cached message instead of a dialog.
        if (adView != null) {
            // A View can have only one parent, so the layout is removed from any earlier parent
            // before it goes into a new dialog; adding a view that still has a parent throws
            // IllegalStateException.
            if (dialogLayout.getParent() != null) {
                ((ViewGroup) dialogLayout.getParent()).removeViewInLayout(dialogLayout);
            }

            // Passes 0f where show passes 0.5f, the only difference between the two methods.
            Dialog dialog = DialogManager.showDialog(activity, dialogLayout, 0f);
            // The dismiss listener turns any way of closing the dialog into onAdClose.
            dialog.setOnDismissListener(this);
            dialog.show();
        } else if (callBack != null)
            callBack.onAdFail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, errorPrefix + "广告未缓存成功");


    }

    @Override
    public void load(Activity activity, String platformName, KuaiShuaAd ad, TableScreenAdCallBack listener) {
        callBack = listener;
        this.activity = activity;
        adManager = new TDTableScreenAdManager();
        // Inflates a fresh layout on each load, looked up by name, so each load has its own
        // container for the next rendered view.
        dialogLayout = (ConstraintLayout) LayoutInflater.from(activity)
                .inflate(ResourceLookup.getLayoutId(activity, "dialog_tts"), null);
        adContainer = (FrameLayout) dialogLayout.findViewById(R.id.dialog_tts_continer);
        // Cleared before the request, so a view from an earlier load cannot be shown while the new
        // one is pending.
        adView = null;
        loadAd(ad.posID);
    }

    public void loadAd(String slotId) {
        float expressViewWidth = 295;//期望模板广告view的宽、高
        float expressViewHeight = 194;//单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的宽、高
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new NativeExpressLoadListener(this));
    }


    @Override
    public void destroy() {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Fires on each dismissal of a dialog opened by show or showPopup.
        if (callBack != null) callBack.onAdClose();
    }

    @Override
    public void show() {
        if (adView != null) {
            if (dialogLayout.getParent() != null) {
                ((ViewGroup) dialogLayout.getParent()).removeViewInLayout(dialogLayout);
            }

            Dialog dialog = DialogManager.showDialog(activity, dialogLayout, 0.5f);
            dialog.setOnDismissListener(this);
            dialog.show();
        } else if (callBack != null)
            callBack.onAdFail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, errorPrefix + "广告未缓存成功");
    }


}
