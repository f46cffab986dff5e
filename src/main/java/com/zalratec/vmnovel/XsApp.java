package com.zalratec.vmnovel;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.zalratec.vmnovel.data.entity.AdBean;
import com.zalratec.vmnovel.data.entity.AdPosBean;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.manager.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the start-up config, the ad config and the shelf that every screen
 * reads, and records the app's events. The ad config is kept in the preferences, so a start
 * without network still knows its ad positions.
 */
public class XsApp extends Application {
    private static XsApp app;

    /** The user has an active VIP membership. */
    public static boolean isVip;

    private final Gson gson = new Gson();
    /** The start-up config, null until LaunchVM has loaded it. */
    private SysInitBean sysInitBean;
    /** Ad position key to its sources. */
    private Map<String, AdPosBean> adInfoMap;
    /** The ad configs AdInfoCallback keeps. */
    private List<AdBean> adBeans;
    /** The books on the user's shelf. */
    private List<Books.Book> shuJiaList = new ArrayList<>();
    private int coin;
    private long freeExpire;
    /** The events recorded since start, "key:value", newest last. */
    private final List<String> events = new ArrayList<>();

    public static XsApp getInstance() { return app; }

    public static Context getContext() { return app; }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        String cached = SPUtils.getInstance().getString(PrefKeys.adConfigKey, "");
        if (!cached.isEmpty()) {
            adInfoMap = gson.fromJson(cached, AdInfoCache.class).adinfo;
        }
    }

    private static class AdInfoCache {
        Map<String, AdPosBean> adinfo;
    }

    public SysInitBean getSysInitBean() { return sysInitBean; }

    /** Keeps the start-up config and starts the ad SDKs with the merchants' app ids it names. */
    public void setSysInitBean(SysInitBean sysInitBean) {
        this.sysInitBean = sysInitBean;
        AdManager.INSTANCE.init(this);
    }

    public Map<String, AdPosBean> getAdInfoMap() { return adInfoMap; }

    /** Replaces the ad config and keeps it for the next start. */
    public void setAdInfo(Map<String, AdPosBean> adinfo) {
        adInfoMap = adinfo;
        AdInfoCache cache = new AdInfoCache();
        cache.adinfo = adinfo;
        SPUtils.getInstance().put(PrefKeys.adConfigKey, gson.toJson(cache));
    }

    public List<AdBean> getAdBeans() { return adBeans; }

    public void setAdBeans(List<AdBean> adBeans) { this.adBeans = adBeans; }

    public List<Books.Book> getShuJiaList() { return shuJiaList; }

    public void setShuJiaList(List<Books.Book> shuJiaList) { this.shuJiaList = shuJiaList; }

    public void setCoin(int coin) { this.coin = coin; }

    public int getUserCoin() { return coin; }

    /** The pay type of the app (sys_conf.app_pay_type), 1 until the config is loaded. */
    public int getPayMode() {
        return sysInitBean != null && sysInitBean.getSys_conf() != null ? sysInitBean.getSys_conf().getApp_pay_type() : 1;
    }

    /** Until when (ms since epoch) reading is ad-free. */
    public void setFreeExpire(long freeExpire) { this.freeExpire = freeExpire; }

    public long getFreeExpire() { return freeExpire; }

    /** Records an app event. */
    public void onEvent(String key, String value) {
        synchronized (events) {
            events.add(key + ":" + value);
        }
        MLog.e("event " + key + " -> " + value);
    }

    /** Records that a page was shown. */
    public void logPageEvent(String page) {
        onEvent("page", page);
    }

    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
