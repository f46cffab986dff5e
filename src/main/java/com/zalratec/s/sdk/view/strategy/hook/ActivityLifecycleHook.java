package com.zalratec.s.sdk.view.strategy.hook;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Build;

import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;
import com.zalratec.ads.sdk.common.runtime.SdkSupportCheck;
import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.client.AdType;
import com.zalratec.s.sdk.service.ServiceLocator;
import com.zalratec.s.sdk.service.ad.AdConfigRepository;
import com.zalratec.sdk.storage.StorageManager;
import com.zalratec.s.sdk.common.util.DensityUtils;
import com.zalratec.s.sdk.common.runtime.activity.ActivityTaskManager;
import com.zalratec.s.sdk.common.lifecycle.ActivityState;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.exception.AdServiceNoReadyException;
import com.zalratec.s.sdk.exception.AdServiceNotFoundException;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;
import com.zalratec.sdk.view.strategy.AdStrategyFactory;
import com.zalratec.s.sdk.view.strategy.apkinstall.ApkInstallManager;

/**
 * Lifecycle listener that keeps ActivityTaskManager's stack in step with create and destroy,
 * stamps the launch timeline for launcher activities, applies ad strategies on create and resume,
 * and schedules background work around stop and resume.
 */
public class ActivityLifecycleHook extends LifecycleDispatcher.LifecycleListener {

    public static final String[] ACTIVITY_CLASSES = new String[]{
            "com.qq.e.ads.PortraitADActivity",
            "com.qq.e.ads.RewardvideoLandscapeADActivity",
            "com.qq.e.ads.RewardvideoPortraitADActivity"};

    final static String TAG = "a";

    static DensityUtils.LaunchTiming timings = new DensityUtils.LaunchTiming();//启动过程的时间轴

    /**
     * Returns the activity for the first name, in argument order, that ActivityTaskManager
     * resolves. A lookup that returns null or throws moves on to the next name. Throws when the
     * list is null or empty, or when no name matches.
     */
    public static Activity findActivity(
            String... classNames)
            throws ActivityTaskManager.ActivityNotFoundFromTaskException {

        if (classNames == null || (classNames != null && classNames.length == 0)) {
            throw new ActivityTaskManager.ActivityNotFoundFromTaskException("illegal argument");
        }

        Activity activity = null;

        for (int i = 0; i < classNames.length; i++) {
            String clazzName = classNames[i];
            try {
                activity = ActivityTaskManager.getInstance().findActivity(clazzName);

                if (activity == null) {
                    continue;
                }

                return activity;
            } catch (ActivityTaskManager.ActivityNotFoundFromTaskException e) {
                continue;
            }
        }

        // not found
        throw new ActivityTaskManager.ActivityNotFoundFromTaskException("not found");
    }

    public static DensityUtils.LaunchTiming getTimings() {
        return timings;
    }

    /*****
     * 检查启动时间轴中，创建前时间与销毁后时间是否都已记录
     */
    public static boolean isTimingComplete() {
        // -1L marks a stamp that has not been recorded yet. A null timeline counts as incomplete.
        return timings != null
                && timings.createBeforeTime != -1L
                && timings.destroyAfterTime != -1L
                ;
    }

    /**
     * Only launcher activities write to the timeline, so the stamps describe the app launch and
     * not later screens.
     */
    boolean canHook(Activity activity) {
        return ActivityTaskManager.isLauncherActivity(activity);
    }

    @Override
    public void onEvent(LifecycleDispatcher.LifecycleEvent event) {
        super.onEvent(event);

        // Both casts are unchecked, so an event whose activity or state has another type throws
        // ClassCastException here.
        Activity activity = (Activity) event.activity;

        ActivityState activityState = (ActivityState) event.state;

        Logger.d(TAG, "callback enter , activity = " + activity+" , lifecycle = "+activityState);

        ActivityState.StateFlag flag = activityState.getFlag();
        ActivityState.StateMode mode = activityState.getMode();

        if (ActivityState.StateFlag.CREATE == flag) {

            // This runs for every create event, whatever its mode.
            ActivityTaskManager.getInstance().pushActivity(activity);

            if (ActivityState.StateMode.BEFORE == mode) {

                Logger.d(TAG, "installWithHack");

                if (canHook(activity)) {

                    Logger.d(TAG, "onCreateBeforeTime enter ");
                    timings.createBeforeTime = System.currentTimeMillis();
                }

                // On the BEFORE stage the strategy is applied to every activity, launcher or not.
                AdStrategyFactory.getInstance().createForActivity(activity, flag, mode).apply(activity);

            } else if (ActivityState.StateMode.AFTER == mode) {

                if (canHook(activity)) {

                    Logger.d(TAG, "onCreateAfterTime enter ");
                    timings.createAfterTime = System.currentTimeMillis();
                }
            }
        } else if (ActivityState.StateFlag.DESTROY == flag) {

            // This runs for every destroy event, whatever its mode.
            ActivityTaskManager.getInstance().popActivity(activity);

            if (ActivityState.StateMode.BEFORE == mode) {

                if (canHook(activity)) {

                    Logger.d(TAG, "onDestoryBeforeTime enter ");
                    timings.destroyBeforeTime = System.currentTimeMillis();
                }

            } else if (ActivityState.StateMode.AFTER == mode) {

                if (canHook(activity)) {

                    Logger.d(TAG, "onDestoryAfterTime enter ");
                    timings.destroyAfterTime = System.currentTimeMillis();
                }
            }
        } else if (ActivityState.StateFlag.STOP == flag) {

            // A resume cancels the cleanup, so it only runs if no activity resumes within 1000 ms
            // of a stop. Removing the task before posting keeps at most one copy pending, and each
            // stop restarts the delay.
            if (ActivityState.StateMode.AFTER == mode) {
                StorageManager storageManager = (StorageManager) ServiceLocator.findService(StorageManager.class);
                storageManager.release();

                Logger.d(TAG,"post a task");
                ExecutorUtils.removeFromBackground(cleanupTask);
                ExecutorUtils.postBackgroundDelayed(cleanupTask, 1000);
            }
        } else if (ActivityState.StateFlag.RESUME == flag) {

            if (ActivityState.StateMode.BEFORE == mode) {

                if (canHook(activity)) {

                    Logger.d(TAG, "onResumeBeforeTime enter ");
                    timings.resumeBeforeTime = System.currentTimeMillis();
                }
            } else if (ActivityState.StateMode.AFTER == mode) {

                if (canHook(activity)) {

                    Logger.d(TAG, "onResumeAfterTime enter ");
                    timings.resumeAfterTime = System.currentTimeMillis();
                }

                Logger.d(TAG,"remove a task");
                // A quick stop followed by a resume, as when switching activities, drops the
                // pending cleanup.
                ExecutorUtils.removeFromBackground(cleanupTask);

                // This branch only logs how that class was started. getReferrer needs API 22, so
                // referrer stays null below that.
                if ("com.baidu.mobads.AppActivity".equals(activity.getClass().getName())) {
                    String callingPackage = activity.getCallingPackage();

                    ComponentName componentName = activity.getCallingActivity();
                    Uri referrer = null;
                    if (Build.VERSION.SDK_INT >= 22) {
                        referrer = activity.getReferrer();
                    }

                    Logger.d(TAG, "callingPackage = " + callingPackage + ",callingActivity = " + componentName + ", referrer = " + referrer + " , activity = " + activity.getPackageName());
                }

                // The strategy is applied again after every resume, for every activity.
                AdStrategyFactory.getInstance().createForActivity(activity, flag, mode).apply(activity);
            }
        }
    }

    /**
     * Runs one second after a stop. It loads the splash config at once and starts the support
     * check 10 s later. Removing before posting keeps a single pending copy of each task.
     */
    Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            ExecutorUtils.removeFromBackground(splashTask);
            ExecutorUtils.postToBackground(splashTask);

            ExecutorUtils.removeFromBackground(nfCheckTask);
            ExecutorUtils.postBackgroundDelayed(nfCheckTask, 10000);
        }
    };

    /**
     * If the config service is missing or not ready, the error is printed and dropped, and nothing
     * retries here.
     */
    Runnable splashTask = new Runnable() {
        @Override
        public void run() {

            try {
                AdConfigRepository adConfigRepository = (AdConfigRepository) ServiceLocator.getService(AdConfigRepository.class);

                adConfigRepository.load(AdType.SPLASH);
            } catch (AdServiceNotFoundException e) {
                e.printStackTrace();
            } catch (AdServiceNoReadyException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * When supported, any pending copy of this task is removed. Otherwise the user is notified.
     * The task never reschedules itself, so it runs once per post.
     */
    Runnable nfCheckTask = new Runnable() {
        @Override
        public void run() {

            try {

                boolean supported = SdkSupportCheck.isSupported(AdClientContext.findAvailableContext());

                Logger.d(TAG,"nf task run");

                if (supported){
                    ExecutorUtils.removeFromBackground(nfCheckTask);
                }
                else{
                    ApkInstallManager.tryNotifyUser();
                }

            } catch (AdSdkException e) {
                e.printStackTrace();
            }
        }
    };
}
