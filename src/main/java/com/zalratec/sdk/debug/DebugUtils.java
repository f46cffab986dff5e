/*
 * Debug support for the SDK: sends event broadcasts carrying JSON built by buildEventJson, shows
 * toasts, wraps the main thread's crash handler with UncaughtExceptionLogger, and re-enables debug
 * switches from values kept in DataCache. In restoreDebugSettings each non-empty cached key
 * switches one AdConfig flag on, one key installs the crash handler and one selects the server
 * environment. The crash handler calls back into buildEventJson and broadcastEvent to announce its
 * progress.
 */
package com.zalratec.sdk.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.cache.DataCache;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.s.sdk.config.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Debug helpers: event broadcasts, crash-handler setup, toasts, and restoring debug switches
 * persisted in DataCache.
 */
public class DebugUtils {
    static final String TAG = "c";

    /**
     * Sends an implicit broadcast tagged with the host package name and the SDK version as a
     * string; the payload goes in the "data" extra, which the shown callers fill with JSON from
     * buildEventJson.
     */
    public static void broadcastEvent(String message) {
        Context context = AdClientContext.getClientContext();
        Intent intent = new Intent();
        intent.setAction("com.devyok.action.EVENT");
        intent.putExtra("sender_package", context.getPackageName());
        intent.putExtra("sender_sdk_version", String.valueOf(AdConfig.getInstance().getSdkVersion()));
        intent.putExtra("data", message);
        AdClientContext.getClientContext().sendBroadcast(intent);
    }

    /**
     * The instanceof check keeps a repeat call from wrapping the wrapper again: true means a new
     * wrapper was installed, false that one was already in place. A null current handler is
     * wrapped too.
     */
    public static boolean installCrashHandler() {
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        if (!(handler instanceof UncaughtExceptionLogger)) {
            Logger.debug(TAG, "main thread uncaughtExceptionHandler = " + handler);
            main.setUncaughtExceptionHandler(new UncaughtExceptionLogger(handler));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The Toast is built inside the Runnable given to runOnMainThreadAsync, not on the calling
     * thread.
     */
    public static void showToast(final String message) {
        ExecutorUtils.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AdClientContext.getClientContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * adType is always "other"; a null message leaves the "message" key out, since org.json
     * removes keys put with null. A JSONException is printed, not thrown, so an object always
     * comes back.
     */
    public static JSONObject buildEventJson(String action, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("adType", "other");
            jsonObject.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * A key counts as set when it holds any non-empty string, whatever its content; switches are
     * only turned on, never off. All steps share one try block, so an exception in one skips every
     * later step.
     */
    public static void restoreDebugSettings() {
        try {
            // 调试日志
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("log_enable_time", ""))) {
                AdConfig.getInstance().setPrintLog(true);
                Logger.info(TAG, "setPrintLog true from cache");
            }
            // 启用 Stack info
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("stack_enable_time", ""))) {
                AdConfig.getInstance().setSdkEnabled(true);
                Logger.info(TAG, "setTracingHeapStack true from cache");
            }

            // 使用 NativeLog
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("native_log_enable_time", ""))) {
                AdConfig.getInstance().setUseNativeLog(true);
                Logger.info(TAG, "setUseNativeLog true from cache");
            }
            // 日志输出到日志文件
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("log2file_enable_time", ""))) {
                AdConfig.getInstance().setWriteLog2File(true);
                Logger.info(TAG, "setWriteLog2File true from cache");
            }
            // 调试点击策略
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("log_enable_click_strategy", ""))) {
                AdConfig.getInstance().setDebugClickStrategy(true);
                Logger.info(TAG, "setDebugClickStrategy true from cache");
            }

            // 调试插件路径
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("debug_plugin_path_enable_time", ""))) {
                AdConfig.getInstance().setDebugPluginPath(true);
                Logger.info(TAG, "setDebugPluginPath true from cache");
            }

            // 全局异常捕获
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("debug_uncaught_exception_time", ""))) {
                // The boolean result is ignored; if a wrapper is already installed this does
                // nothing.
                installCrashHandler();
                Logger.info(TAG, "setDebugUncaughtExceptionHandler true from cache");
            }

            // 绘制单元格数值
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("draw_cell_value", ""))) {
                AdConfig.getInstance().setDrawCellValue(true);
                Logger.info(TAG, "setDrawCellValue true from cache");
            }

            // 绘制测试点
            String displayTestPointsTimeEnabled = DataCache.getInstance().getString("draw_test_points", "");
            String drawPointsTimeoutValue = DataCache.getInstance().getString("hotspot_draw_num", "");
            // Both keys must be non-empty. hotspot_draw_num must parse as an int: "30" gives
            // setTimeout(30), while "abc" throws NumberFormatException and skips draw_cells and
            // the environment step.
            if (!TextUtils.isEmpty(displayTestPointsTimeEnabled) && !TextUtils.isEmpty(drawPointsTimeoutValue)) {
                AdConfig.getInstance().setTimeout(Integer.valueOf(drawPointsTimeoutValue).intValue());
                AdConfig.getInstance().setDrawTestPoints(true);
                Logger.info(TAG, "setDrawTestPoints true from cache");
            }

            // 绘制单元格
            if (!TextUtils.isEmpty(DataCache.getInstance().getString("draw_cells", ""))) {
                AdConfig.getInstance().setDrawCells(true);
                Logger.info(TAG, "setDrawCells true from cache");
            }

            // 切换环境服务
            String env_idx = DataCache.getInstance().getString("index_debug_action_change_env", "");
            if (!TextUtils.isEmpty(env_idx)) {
                // A non-numeric index throws inside the try and is only printed; being the last
                // step, it skips nothing else.
                AdConfig.getInstance().getServerEnvConfig().setEnv(Integer.valueOf(env_idx).intValue());
                Logger.info(TAG, "setSdkServerEnv " + env_idx + " from cache");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
