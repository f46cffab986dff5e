package com.zalratec.s.sdk.view.strategy.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalratec.s.sdk.common.lifecycle.ActivityState;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the SDK's hooks about the app's activities: lifecycle steps (type 0, from the
 * application's lifecycle callbacks, before and after each step), activity starts made through
 * startActivity (type 1 "startActivity" with the call's arguments, type 4 "execStartActivity"
 * with the intent).
 */
public final class LifecycleDispatcher {
    public static final int TYPE_LIFECYCLE = 0;
    public static final int TYPE_START_ACTIVITY = 1;
    public static final int TYPE_EXEC_START_ACTIVITY = 4;

    /**
     * Copy-on-write, so listeners may be added while a dispatch is iterating; each entry is {type,
     * listener}.
     */
    private static final List<Object[]> LISTENERS = new CopyOnWriteArrayList<>();
    private static Application installedOn;

    private LifecycleDispatcher() {
    }

    public static void addListener(int type, Object listener) {
        // Duplicates are not checked; a listener added twice is called twice, and there is no
        // removal.
        LISTENERS.add(new Object[]{type, listener});
    }

    /**
     * Listens to the application's activities (once per application).
     */
    public static synchronized void install(Application application) {
        // The same application is ignored. A different one is recorded and registered too, and the
        // earlier callbacks stay registered.
        if (installedOn == application) {
            return;
        }
        installedOn = application;
        // The Pre* callbacks run only on API 29 and later; before that, create, resume and destroy
        // arrive only as AFTER events.
        application.registerActivityLifecycleCallbacks(new Callbacks());
    }

    /**
     * Starts an activity for the SDK, letting the start hooks adjust the intent first.
     */
    public static void startActivity(Context context, Intent intent) {
        // Hooks run before the start, so they can change the intent in place: first the exec hook
        // with the intent, then the start hook with context and intent.
        dispatch(TYPE_EXEC_START_ACTIVITY, new LifecycleEvent(intent, null, "execStartActivity", null));
        dispatch(TYPE_START_ACTIVITY, new LifecycleEvent(context, null, "startActivity", new Object[]{context, intent}));
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void dispatchLifecycle(Activity activity, ActivityState.StateFlag flag, ActivityState.StateMode mode) {
        ActivityState state = new ActivityState(flag, mode);
        // The event name is the flag name in lower case, e.g. RESUME gives "resume".
        dispatch(TYPE_LIFECYCLE, new LifecycleEvent(activity, state, flag.name().toLowerCase(), null));
    }

    private static void dispatch(int type, LifecycleEvent event) {
        for (Object[] entry : LISTENERS) {
            // Only listeners registered for this type are called, in the order they were added.
            if ((Integer) entry[0] != type) {
                continue;
            }
            Object listener = entry[1];
            try {
                if (listener instanceof LifecycleListener) {
                    ((LifecycleListener) listener).onEvent(event);
                } else if (listener instanceof ActivityEventHandler && event.state != null) {
                    ActivityState state = (ActivityState) event.state;
                    ((ActivityEventHandler) listener).handleActivity(new LifecycleWrapper(state),
                            (Activity) event.activity, state);
                }
            } catch (AdSdkException | RuntimeException e) {
                // A failing listener is logged and the remaining listeners still run.
                Logger.logException("LifecycleDispatcher", e);
            }
        }
    }

    public static class LifecycleListener {
        /**
         * The base listener only logs; subclasses override this.
         */
        public void onEvent(LifecycleEvent event) {
            Logger.d("LifecycleListener", getClass().getSimpleName() + " " + event.name);
        }
    }

    public static class LifecycleEvent {
        public final Object activity;
        public final Object state;
        public final String name;
        public final Object extra;

        public LifecycleEvent(Object activity, Object state, String name, Object extra) {
            this.activity = activity;
            this.state = state;
            this.name = name;
            this.extra = extra;
        }
    }

    public interface ActivityEventHandler {
        void handleActivity(LifecycleWrapper lifecycleWrapper, Activity activity, ActivityState activityState) throws AdSdkException;
    }

    /**
     * Which step an activity event is, after it ran.
     */
    public static class LifecycleWrapper {
        private final ActivityState state;

        LifecycleWrapper(ActivityState state) {
            this.state = state;
        }

        public boolean isPaused() {
            return state.getMode() == ActivityState.StateMode.AFTER && state.getFlag() == ActivityState.StateFlag.PAUSE;
        }

        public boolean isResumed() {
            return state.getMode() == ActivityState.StateMode.AFTER && state.getFlag() == ActivityState.StateFlag.RESUME;
        }
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            dispatchLifecycle(activity, ActivityState.StateFlag.CREATE, ActivityState.StateMode.BEFORE);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatchLifecycle(activity, ActivityState.StateFlag.CREATE, ActivityState.StateMode.AFTER);
        }

        /**
         * Start and save-state steps are not dispatched; pause and stop have only AFTER events.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPreResumed(Activity activity) {
            dispatchLifecycle(activity, ActivityState.StateFlag.RESUME, ActivityState.StateMode.BEFORE);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatchLifecycle(activity, ActivityState.StateFlag.RESUME, ActivityState.StateMode.AFTER);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatchLifecycle(activity, ActivityState.StateFlag.PAUSE, ActivityState.StateMode.AFTER);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatchLifecycle(activity, ActivityState.StateFlag.STOP, ActivityState.StateMode.AFTER);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            dispatchLifecycle(activity, ActivityState.StateFlag.DESTROY, ActivityState.StateMode.BEFORE);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatchLifecycle(activity, ActivityState.StateFlag.DESTROY, ActivityState.StateMode.AFTER);
        }
    }
}
