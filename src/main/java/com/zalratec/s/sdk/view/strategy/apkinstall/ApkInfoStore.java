/*
 * Persists ApkDownloadInfo records in a lazily created DataCache, one entry per package name. Each
 * value is the record's JSON, Base64-encoded without line wraps. The same store also holds the
 * last notification timestamp under a reserved key. loadApkInfos skips that key when it rebuilds
 * the records.
 */
package com.zalratec.s.sdk.view.strategy.apkinstall;

import android.text.TextUtils;
import android.util.Base64;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.cache.DataCache;
import com.zalratec.s.sdk.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApkInfoStore {
    /**
     * Stands for "never set"; getNotificationTime returns it when no time is stored, and
     * isNotificationTimeSet compares against it.
     */
    static int defaultTime = 0;
    DataCache store;

    DataCache getStore() {
        // Created on first use with the client context, so every public method goes through here
        // before touching storage.
        if (store == null) {
            store = DataCache.create(AdClientContext.getClientContext(), "ak_file_stege");
        }
        return store;
    }

    public void init() {
        getStore();
    }

    public boolean saveNotificationTime() {
        // Stores the current wall-clock time in milliseconds, overwriting any earlier value.
        getStore().putLong("last_notification_time", System.currentTimeMillis());
        return true;
    }

    public long getNotificationTime() {
        long time = getStore().getLong("last_notification_time", defaultTime);
        return time;
    }

    public boolean isNotificationTimeSet() {
        long time = getNotificationTime();
        if (time == defaultTime) return false;
        return true;
    }

    public List<ApkDownloadInfo> loadApkInfos() {
        Logger.d("AKFLELDERSRGE","list enter");
        List<ApkDownloadInfo> filelist = new ArrayList<>();
        try {
            Map<String, ?> dataCache = getStore().getAll();
            // A null or empty map gives an empty list rather than null.
            if (dataCache == null) {
                Logger.d("AKFLELDERSRGE","map null");
                return  filelist;
            }
            if (dataCache.size() == 0) {
                Logger.d("AKFLELDERSRGE","map size = 0");
                return  filelist;
            }
            Logger.d("AKFLELDERSRGE","map size = " + dataCache.size());
            Set<? extends Map.Entry<String, ?>> entrys = dataCache.entrySet();
            for (Map.Entry<String, ?> entry: entrys) {
                String packagName = entry.getKey();
                Object fileJsonObj = entry.getValue();
                Logger.d("AKFLELDERSRGE","key = " + packagName + " , object = " + fileJsonObj);
                // Skips null values, the timestamp entry, and empty strings, since none of them is
                // a Base64 JSON record.
                if (fileJsonObj == null) continue;
                String fileJson = fileJsonObj.toString();
                if ("last_notification_time".equals(packagName)) continue;
                if (TextUtils.isEmpty(fileJson)) continue;
                // Reverses saveApkInfo: Base64 without wraps, then bytes to a string in the
                // platform default charset, which is the same charset getBytes uses when saving.
                byte[] jsonByte = Base64.decode(fileJson, Base64.NO_WRAP);
                String jsonString = new String(jsonByte);
                Logger.d("AKFLELDERSRGE","apkFileLoaderJson = " + jsonString + " , key = " + packagName);
                ApkDownloadInfo loader = ApkDownloadInfo.fromJson(jsonString);
                // Records that decode but fail isValid are left out of the result.
                if (!loader.isValid()) {
                    continue;
                }
                filelist.add(loader);
            }
            Logger.d("AKFLELDERSRGE","resultList.size = " + filelist.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filelist;
    }

    public void saveApkInfo(ApkDownloadInfo loader) {
        // Invalid records are not stored. A valid one replaces any earlier entry for the same
        // package name.
        if (!loader.isValid()) return;
        String jsonString = loader.toJson();

        String packName = loader.getPackageInfo().packageName;
        byte[] jsonBytes = jsonString.getBytes();
        String file64Str = new String(Base64.encode(jsonBytes, Base64.NO_WRAP));
        getStore().putString(packName, file64Str);
        Logger.d("AKFLELDERSRGE","save success,packageName = " + packName + " , jsonString = " + file64Str);
    }

    public void removeApkInfo(ApkDownloadInfo loader) {
        // Invalid records are ignored. Otherwise the entry keyed by the package name is deleted,
        // and any exception is only printed.
        if (!loader.isValid()) return;
        try {
            final String packageName = loader.getPackageName();
            getStore().remove(packageName);
            Logger.d("AKFLELDERSRGE","remove success");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
