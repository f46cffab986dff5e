package com.example.taodousdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches the application's activities (registered once by init) and forwards each activity's
 * lifecycle to the listeners added for it. A destroyed activity's listeners are dropped.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();
    private final Map<Activity, List<ActivityLifecycleListener>> listeners = new HashMap<>();
    private Application application;

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void addListener(Activity activity, ActivityLifecycleListener listener) {
        List<ActivityLifecycleListener> list = listeners.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(activity, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private synchronized List<ActivityLifecycleListener> of(Activity activity) {
        List<ActivityLifecycleListener> list = listeners.get(activity);
        return list == null ? new ArrayList<ActivityLifecycleListener>() : new ArrayList<>(list);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleListener listener : of(activity)) listener.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener listener : of(activity)) listener.onStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener listener : of(activity)) listener.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener listener : of(activity)) listener.onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener listener : of(activity)) listener.onStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : of(activity)) listener.onDestroy();
        synchronized (this) {
            listeners.remove(activity);
        }
    }
}
