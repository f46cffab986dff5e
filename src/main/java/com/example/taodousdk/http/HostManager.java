/*
 * Keeps current and reserve server hosts in LocalDataStore: requestHosts starts an asynchronous
 * fetch that ends in saveHosts, and switchHost promotes the reserve; each write is followed by
 * SdkConfig.initUrls.
 */
package com.example.taodousdk.http;

import android.content.Context;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.utils.LocalDataStore;
import com.example.taodousdk.utils.LogUtil;

import org.json.JSONObject;

public class HostManager {

    public static HostManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        private static final HostManager INSTANCE = new HostManager();
    }

    private String logTag = "HostManager";

    /**
     * Entries whose IsHost equals this go to the current slot; anything else, including optInt's 0
     * for a missing IsHost, goes to reserve.
     */
    private int hostMode = 1;
    private int hostIndex = 0;

    // 配置数据维护
    public HostEntry requestHosts(Context context, String adposId) {
        // Always returns null; the hosts arrive later through HostConfigCallback.
        TaoDouRequestImpl.getInstance().loadHostUrl(context, adposId, new HostConfigCallback(this, context));
        return null;
    }

    public String getCurrentHost(Context context) {
        return LocalDataStore.getCuHost(context);
    }

    public void saveHosts(Context context, HostEntry... hosts) {
        for (HostEntry host : hosts) {
            if (host != null) {
                // Entries are written in argument order, so two entries bound for the same slot
                // leave the later URL stored.
                LocalDataStore.putPreference(context,
                        host.isHost == hostMode ? LocalDataStore.hostCuKey : LocalDataStore.hostResKey, (Object) host.url);
            }
        }
        SdkConfig.initUrls();
    }

    public void switchHost(Context context) {
        String perHost = LocalDataStore.getResHost(context);
        // Copies rather than swaps: the reserve keeps its value, so repeated switches change
        // nothing further.
        LocalDataStore.putPreference(context, LocalDataStore.hostCuKey, (Object) perHost);

        LogUtil.log(logTag, "将替换端口:" + perHost);
        SdkConfig.initUrls();
    }

    public class HostEntry {

        String url;
        Integer isHost;

        public HostEntry parse(JSONObject jsonObject) {
            try {
                url = jsonObject.optString("URL");
                isHost = jsonObject.optInt("IsHost");
                return this;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
