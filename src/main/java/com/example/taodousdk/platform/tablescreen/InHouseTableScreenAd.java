/*
 * Runs the in-house interstitial. load stores the activity, app id, ad model and callback, then
 * creates a TableScreenAdLoader whose events go through TableScreenCallBackProxy; show and
 * showPopup display it, and destroy resets it.
 */
package com.example.taodousdk.platform.tablescreen;

import android.app.Activity;

import com.example.taodousdk.tablescreen.TableScreenAdLoader;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;

public class InHouseTableScreenAd implements TableScreenPlatformAd {
    private Activity activity;
    private String appId;
    private KuaiShuaAd ad;
    private TableScreenAdLoader controller;
    TableScreenAdCallBack callBack;
    /**
     * 创建并加载插屏广告
     */
    private void loadAd() {
        controller = new TableScreenAdLoader(activity, appId, ad);
        controller.setCallback(new TableScreenCallBackProxy(this));
        controller.loadAd();
    }

    @Override
    public void showPopup() {
        // Passes 0f where show passes 0.5f; both do nothing until load has created the loader.
        if(controller!=null) controller.show(0f);
    }

    @Override
    public void load(Activity activity, String mAppId, KuaiShuaAd kuaiShuaAd, TableScreenAdCallBack listener) {
        this.activity = activity;
        appId = mAppId;
        ad  = kuaiShuaAd;
        callBack = listener;
        loadAd();

    }

    @Override
    public void destroy() {
        // The proxy also calls this after forwarding a close, so the loader is reset without the
        // caller asking.
        if (controller != null)
            controller.reset();
    }

    @Override
    public void show() {
        if(controller!=null) controller.show(0.5f);
    }






}
