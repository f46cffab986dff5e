/*
 * Common contract for interstitial sources: load starts a request, show and showPopup display the
 * loaded ad in two modes, and destroy releases it.
 */
package com.example.taodousdk.platform.tablescreen;

import android.app.Activity;

import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;

public interface TableScreenPlatformAd {

    void showPopup();

    void load(Activity activity, String platformName, KuaiShuaAd kuaiShuaAd, TableScreenAdCallBack listener);

    void destroy();

    void show();
}
