/*
 * Started service that runs one-shot jobs selected by intent extras. The static helpers build the
 * intent; onStartCommand then either caches a JSON ad array through AdCacheUtils or requests
 * location through AppUtil. One intent may carry both extras, and each is handled independently.
 */
package com.example.taodousdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.example.taodousdk.bean.CommonBean;
import com.example.taodousdk.utils.AdCacheUtils;
import com.example.taodousdk.utils.AppUtil;

import org.json.JSONArray;

public class TDService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can pass when it restarts a started service, skips all
        // work.
        if (intent!=null){
            if (intent.hasExtra("cache")) {
                // The array travels wrapped in a Serializable CommonBean under the same key that
                // startCacheService writes, since a JSONArray cannot be put into an intent
                // directly.
                CommonBean commonBean = (CommonBean) intent.getSerializableExtra("commonObejct");
                JSONArray jrs = commonBean.getCommonArray();
                AdCacheUtils.cacheAds(this, jrs);
            }
            if (intent.hasExtra("listener")) {
                AppUtil.requestLocation(this);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startListenerService(Context mContext) {
        Intent intent = new Intent(mContext, TDService.class);
        intent.putExtra("listener", true);
        mContext.startService(intent);
    }

    public static void startCacheService(Context mContext, JSONArray jrs) {
        Intent intent = new Intent(mContext, TDService.class);
        // Only the presence of the "cache" extra is checked in onStartCommand, never its value.
        intent.putExtra("cache", "cache");
        CommonBean commonBean = new CommonBean();
        commonBean.setCommonStr(jrs);
        intent.putExtra("commonObejct", commonBean);
        mContext.startService(intent);
    }
}
