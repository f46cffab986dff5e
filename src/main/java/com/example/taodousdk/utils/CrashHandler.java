/*
 * Process-wide uncaught-exception hook. init saves the current default handler and installs this
 * singleton; each uncaught throwable is then logged through LogUtil and passed on to the saved
 * handler.
 */
package com.example.taodousdk.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler  implements Thread.UncaughtExceptionHandler {

    //获取CrashHandler实例
    private static CrashHandler instance;
    //程序Context
    private Context context;
    //系统默认的Crashhandler
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String,String> infos = new HashMap<>();
    //用于格式化
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    };

    //获取CrashHandler单例
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Returns false only for a null throwable; uncaughtException ignores the result either way.
     */
    private boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }
        LogUtil.logException(e);
        return true;
    }

    //初始化
    public void init(Context context) {
        this.context = context;
        // The previous handler is read before it is replaced, so it can still be called after this
        // one has logged.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The throwable is logged, then the saved default handler ends the app as before init.
        handleException(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

}
