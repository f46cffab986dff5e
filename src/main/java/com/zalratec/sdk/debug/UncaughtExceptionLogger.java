/*
 * Builds a text report from the stack trace, the app's version name, every field declared on Build
 * and a timestamp from formatTime, and appends it to crash_log/exceptions.txt under the external
 * storage root. uncaughtException checks the storage permission, broadcasts a status event through
 * DebugUtils either way, saves only when granted, then delegates and kills the process.
 */
package com.zalratec.sdk.debug;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.zalratec.s.sdk.client.AdClientContext;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Crash handler for the main thread. When storage permission is granted it saves a report, and in
 * every case it then hands the exception to the previous handler and kills the process.
 */
public class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    /**
     * May be null, in which case only the process kill follows the save.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public UncaughtExceptionLogger(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    static void saveCrashLog(Context context, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);

        // The whole report is built before storage is touched; any exception while building or
        // writing is printed and the report is dropped with nothing written.
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            sb.append("ExceptionMessages:\n");
            sb.append("VersionName:" + versionName + "\n");
            sb.append(writer.toString());
            sb.append("\n");
            for (Field f : Build.class.getDeclaredFields()) {
                f.setAccessible(true);
                sb.append(f.getName() + "=" + f.get(null).toString() + "\n");
            }

            String timeStr = "time:" + formatTime();
            sb.append(timeStr + "\n");
            sb.append("===============================\n");

            // Any state other than the literal "mounted" skips the path broadcast and the write
            // without error.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash_log";
                String sharedMessageJson = DebugUtils.buildEventJson("DebugExceptionHandler", path).toString();
                DebugUtils.broadcastEvent(sharedMessageJson);

                File dir = new File(path);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level; if it fails, a later call
                    // throws and the catch drops the report.
                    dir.mkdir();
                }

                File file = new File(dir, "exceptions.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }

                // Append mode, so reports from successive crashes accumulate, each ended by the
                // separator line.
                FileWriter fileWriter = new FileWriter(file, true);
                fileWriter.write(sb.toString());
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();

        // 0 equals PackageManager.PERMISSION_GRANTED; each branch broadcasts a status so listeners
        // learn whether a report is being saved.
        if (ContextCompat.checkSelfPermission(AdClientContext.getClientContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            String sharedMessageJson = DebugUtils.buildEventJson("DebugExceptionHandler", "start save crash log").toString();
            DebugUtils.broadcastEvent(sharedMessageJson);
            saveCrashLog(AdClientContext.getClientContext(), e);
        } else {
            String sharedMessageJson = DebugUtils.buildEventJson("DebugExceptionHandler", "!PERMISSION_GRANTED").toString();
            DebugUtils.broadcastEvent(sharedMessageJson);
        }

        // Saving comes first because the delegate may not return; killProcess then ends the
        // process even with no delegate or one that returns.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Uses the default locale and time zone; the pattern's outer spaces surround the value in the
     * report's time line.
     */
    static String formatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
        long timestamp = System.currentTimeMillis();
        String timeFormaterString = formatter.format(new Date(timestamp));
        return timeFormaterString;
    }
}
