/*
 * Wraps the QQ unified interstitial. load stores its inputs, makes a fresh manager and SDK ad, and
 * starts loading; show and showPopup display the loaded ad in two modes, and destroy closes and
 * frees it. The single listener built in the constructor serves each SDK ad this object creates.
 */
package com.example.taodousdk.platform.tablescreen;

import android.app.Activity;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.manager.tablescreen.TDTableScreenAdManager;
import com.example.taodousdk.model.KuaiShuaAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class QQTableScreenAd implements TableScreenPlatformAd {
    private UnifiedInterstitialAD qqAd;
    private KuaiShuaAd kuaiShuaAd;
    TableScreenAdCallBack callBack;
    private Activity activity;
    private UnifiedInterstitialADListener listener;
    TDTableScreenAdManager manager;
    public QQTableScreenAd() {
        listener = new QQInterstitialListener(this);
    }

    private UnifiedInterstitialAD createAd() {
        // Destroys any previous ad first, so repeated loads do not leave two SDK ads alive.
        destroy();
        // Reads appID and posID from the ad model, so kuaiShuaAd must be non-null here.
        qqAd = new UnifiedInterstitialAD(activity, kuaiShuaAd.appID, kuaiShuaAd.posID, listener);
        return qqAd;
    }

    @Override
    public void showPopup() {
        if (qqAd != null) {
            qqAd.showAsPopupWindow(activity);
        }
    }

    @Override
    public void load(Activity activity, String platformName, KuaiShuaAd kuaiShuaAd, TableScreenAdCallBack listener) {
        this.activity = activity;
        this.kuaiShuaAd = kuaiShuaAd;
        callBack = listener;
        manager = new TDTableScreenAdManager();
        createAd();
        qqAd.loadAD();


    }

    @Override
    public void destroy() {
        // With the null check, repeat calls and calls before load do nothing; clearing the field
        // also stops show and showPopup from using the freed ad.
        if (qqAd != null) {
            qqAd.close();
            qqAd.destroy();
            qqAd = null;
        }
    }

    @Override
    public void show() {
        if (qqAd != null)
            qqAd.show(activity);
    }
}
