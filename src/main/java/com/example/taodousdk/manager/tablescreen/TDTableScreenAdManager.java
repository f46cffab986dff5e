package com.example.taodousdk.manager.tablescreen;

import android.app.Activity;
import android.text.TextUtils;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.http.TaoDouRequestImpl;
import com.example.taodousdk.manager.TDTSAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.platform.tablescreen.InHouseTableScreenAd;
import com.example.taodousdk.platform.tablescreen.QQTableScreenAd;
import com.example.taodousdk.platform.tablescreen.TableScreenAdFactory;
import com.example.taodousdk.platform.tablescreen.TableScreenPlatformAd;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 插屏广告: asks the server which platform serves the slot (GetScreenAd), then loads it through
 * that platform's ad ("jw" own, "tt" CSJ, "gdt" GDT). onAdCached hands the caller a TDTSAd; show
 * or showPopup then displays it.
 */
public class TDTableScreenAdManager implements TDTSAd {
    private Activity activity;
    private String adPlcId;
    private TableScreenAdCallBack callBack;
    private TableScreenPlatformAd platformAd;

    public TDTableScreenAdManager() {
    }

    public TDTableScreenAdManager(Activity activity, String adPlcId) {
        this.activity = activity;
        this.adPlcId = adPlcId;
    }

    public void setTableScreenAdCallBack(TableScreenAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd() {
        if (activity == null || TextUtils.isEmpty(adPlcId)) {
            fail(HttpStatusCodes.HTTP_UNAUTHORIZED, "加载参数错误");
            return;
        }
        TDSDK.getInstance().loadScreenConfig(activity, adPlcId, 1, new TaoDouRequestImpl.AdCallback() {
            @Override
            public void onSuccess(Object... objects) {
                try {
                    KuaiShuaAd kuaiShuaAd = new KuaiShuaAd().fromJson((JSONObject) objects[0]);
                    platformAd = createPlatformAd(kuaiShuaAd.platform);
                    if (platformAd == null) {
                        fail(HttpStatusCodes.CUSTOM_ERROR, "未知的广告平台:" + kuaiShuaAd.platform);
                        return;
                    }
                    platformAd.load(activity, adPlcId, kuaiShuaAd, callBack);
                } catch (Exception e) {
                    LogUtil.logException(e);
                    fail(HttpStatusCodes.HTTP_RANGE_NOT_SATISFIABLE, "解析错误");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                fail(code, msg);
            }

            @Override
            public void onOtherAd(String ownAdJson) {
            }
        });
    }

    private static TableScreenPlatformAd createPlatformAd(String platform) {
        if ("jw".equals(platform)) {
            return new InHouseTableScreenAd();
        }
        if ("tt".equals(platform)) {
            return new TableScreenAdFactory();
        }
        if ("gdt".equals(platform)) {
            return new QQTableScreenAd();
        }
        return null;
    }

    private void fail(int code, String msg) {
        if (callBack != null) {
            callBack.onAdFail(code, msg);
        }
    }

    public void show() {
        if (platformAd != null) {
            platformAd.show();
        }
    }

    public void showPopup() {
        if (platformAd != null) {
            platformAd.showPopup();
        }
    }

    public void destroy() {
        if (platformAd != null) {
            platformAd.destroy();
            platformAd = null;
        }
    }
}
