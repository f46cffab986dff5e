/*
 * Static helpers for an ad SDK: pixel conversion, MD5 hex hashing, sizing views from the screen
 * size and a base aspect ratio, checking and launching installed packages, opening URLs, and
 * periodic device data collection. Collection is gated by SdkConfig.locationSwitch and
 * sensorSwitch. init arms a one-shot alarm that broadcasts to AlarmReceiver. requestLocation and
 * registerGyroListener register listeners. The location manager and listener live in static
 * fields, and each requestLocation call overwrites them.
 */
package com.example.taodousdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.receiver.AlarmReceiver;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtil {

    static LocationManager locationManager;
    static String logTag = "TaoDou_CommonUtils";


    /**
     * Starts the periodic location/sensor collection when the server config turned it on.
     */
    public static void init(Context context) {
        // Does nothing unless scheduleAlarm's switch check passes.
        scheduleAlarm(context);
    }

    public static int dpToPx(Context context, float dpValue){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 rather than 27.
        return (int) (dpValue * density + 0.5f);
    }


    public static String md5(String string) {
        byte[] hash;
        try {
            // MD5 and UTF-8 are required on every Java platform, so the two checked exceptions are
            // only rewrapped as unchecked ones.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes 255 ("ff"). Values
            // below 16 get a leading zero, so 0x0A becomes "0a" and the result is always 32
            // characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


    /**
     * Replaced on each requestLocation call, so it holds only the most recent listener.
     */
    static LocationListener locationListener;

    /**
     * One shared instance, so every gyroscope registration uses the same listener object.
     */
    private static final SensorListener sensorListener = new SensorListener();


    public static void requestLocation(Context context) {


        // Only 0 disables location; any other value goes on.
        if (SdkConfig.locationSwitch == 0) {
            return;
        }
        // Either fine or coarse permission is enough. With neither granted the method returns
        // silently.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {



            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);        // 获取定位服务
            locationListener = new GeoLocationListener(context);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);// 获取精准位置
            criteria.setAltitudeRequired(false);// 不需要高度信息
            criteria.setBearingRequired(false);// 不需要方向信息
            criteria.setCostAllowed(true);// 允许有花费
            criteria.setPowerRequirement(Criteria.POWER_HIGH);// 高耗电要求
            try{
                if (locationManager != null) {
                    // Passing true limits the result to enabled providers, so a null result means
                    // no enabled provider matches.
                    String provider = locationManager.getBestProvider(criteria, true); // 获取最佳定位提供者
                    if (provider != null) {

                        // Updates come at most once an hour (3,600,000 ms) and only after a move
                        // of at least 1000 metres.
                        locationManager.requestLocationUpdates(provider, 1000*60*60, 1000, locationListener);
                        // The cached fix goes to the listener right away, so it does not wait up
                        // to an hour for the first update.
                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null){
                            locationListener.onLocationChanged(location);
                        }
                    }
                }
            }catch (Exception e){
                // A SecurityException or a provider error is logged here instead of being thrown
                // to the caller.
                LogUtil.printException(e);
            }
        }
    }


    /**
     * In portrait the width is the screen width and the height follows the base ratio. For a
     * 1080x1920 screen and base 16x9 that gives 1080 * 9 / 16 = 607 (integer division). In
     * landscape the screen height becomes the width, so 1920x1080 also yields 1080x607. baseWidth
     * must not be 0.
     */
    public static void scaleViewToScreenWidth(Context activity, View view, int baseWidth, int baseHeight){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        layoutParams.height = ScreenUtils.getScreenHeight(activity);
        if (layoutParams.width < layoutParams.height){
            layoutParams.height = layoutParams.width * baseHeight / baseWidth;
        }else{
            layoutParams.width = ScreenUtils.getScreenHeight(activity);
            layoutParams.height = layoutParams.width * baseHeight / baseWidth;
        }

        view.setLayoutParams(layoutParams);
        view.setLayoutParams(layoutParams);
    }

    /**
     * byType 0 fits the view to the screen width, and any other value fits it to the screen
     * height. Example: screen 1080x1920, base 9x16, byType 1 gives height 1920 and width 1920 * 9
     * / 16 = 1080.
     */
    public static void scaleViewByRatio(Context activity, View view, int byType, int baseWidth, int baseHeig){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (byType == 0){
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            layoutParams.height = layoutParams.width * baseHeig / baseWidth;
            view.setLayoutParams(layoutParams);
        }else{
            layoutParams.height = ScreenUtils.getScreenHeight(activity);
            layoutParams.width = layoutParams.height * baseWidth / baseHeig;
        }
        view.setLayoutParams(layoutParams);
    }



    /**
     * A null or empty name returns false. Otherwise the method scans every installed package
     * linearly and returns on the first exact match. The method is synchronized on the class.
     */
    public static synchronized boolean isPackageInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean installed = false;
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).packageName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return installed;
    }


    /**
     * Skipped when sensorSwitch is 0. Every call registers the same SensorListener, so it is
     * registered once.
     */
    public static void registerGyroListener(Context context){
        // Only 0 disables the sensor; any other value goes on.
        if (SdkConfig.sensorSwitch == 0) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * In portrait the view fills the whole screen and the base ratio is ignored. In landscape the
     * height is the screen height and the width follows the ratio: for 1920x1080 with base 9x16
     * the result is 1080 * 9 / 16 = 607 wide.
     */
    public static void fitViewToScreen(Context activity, View view, int baseWidth, int baseHeight){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        layoutParams.height = ScreenUtils.getScreenHeight(activity);
        if (layoutParams.width < layoutParams.height){
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            layoutParams.height = ScreenUtils.getScreenHeight(activity);
            view.setLayoutParams(layoutParams);
        }else{
            layoutParams.height = ScreenUtils.getScreenHeight(activity);
            layoutParams.width = layoutParams.height * baseWidth / baseHeight;
        }
        view.setLayoutParams(layoutParams);
    }



    public static void launchApp(Context context, String pkgName){
        try{
            // Any failure, including a package with no launch intent, is caught and logged below
            // instead of being thrown.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception e){
            LogUtil.printException(e);
        }
    }



    @SuppressLint("MissingPermission")
    public static void scheduleAlarm(Context context) {
        // Goes on only when at least one switch equals exactly 1, whereas the listener methods
        // skip only on 0.
        if (SdkConfig.locationSwitch != 1 && SdkConfig.sensorSwitch != 1) {
            return;
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("listener");
        // A fixed request code and action yield the same PendingIntent each time, so setting it
        // again replaces the pending alarm and at most one stays queued.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A one-shot alarm on the elapsed-time clock that does not wake the device. With 300
        // seconds it fires 300,000 ms after this call.
        alarm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (SdkConfig.alarmIntervalSeconds * 1000), pIntent);
    }


    /**
     * Width and height are raw layout values, so they are pixels or LayoutParams constants such as
     * MATCH_PARENT.
     */
    public static void setViewSize(Context context, View view, int width, int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


    public static void openUrl(Context activity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // If no app can handle the URL, the ActivityNotFoundException is caught and logged.
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.printException(e);
        }
    }


}
