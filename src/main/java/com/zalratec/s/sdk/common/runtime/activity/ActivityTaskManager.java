/*
 * Keeps a process-wide singleton record of activities in push order, held by weak references so
 * that tracking does not keep them alive. A map keyed by identity hash code stops the same
 * activity from being pushed twice, and it is cleared along with the list on pop. Callers read the
 * newest entry as the top activity or search by class name. A separate static check compares an
 * activity with the package's launch intent component.
 */
package com.zalratec.s.sdk.common.runtime.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTaskManager {

    private static ComponentName launcherComponent;

    private List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private Map<Integer, String> activityNames = new HashMap<>();

    private static ActivityTaskManager instance;

    public static boolean isLauncherActivity(final Activity activity) {
        if (activity == null) {
            return false;
        }
        // The launcher component is cached once found; if the package has no launch intent, the
        // lookup repeats on each call and the result stays false.
        if (launcherComponent == null) {
            PackageManager packageManager = AdClientContext.getClientContext().getPackageManager();
            Intent launcherIntent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
            if (launcherIntent != null) {
                launcherComponent = launcherIntent.getComponent();
            }
        }
        if (launcherComponent != null) {
            String className = launcherComponent.getClassName();
            if (!TextUtils.isEmpty(className)) {
                // Matches the full class name, so a subclass of the launcher activity does not
                // count.
                if (activity.getClass().getName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }



    private int identityCodeOf(Activity activity) {
        return System.identityHashCode(activity);
    }

    public Activity getTopActivity() {
        // Looks only at the most recent entry; if that activity has been collected, null is
        // returned even when older entries are still alive.
        if (activityStack != null && activityStack.size() > 0) {
            WeakReference<Activity> it = activityStack.get(activityStack.size() - 1);
            if (it != null && it.get()!= null) {
                return it.get();
            }
        }
        return null;
    }

    public void popActivity(Activity activity) {
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> it = activityStack.get(i);
            Activity act = it.get();
            if (it == null || it.get() == null) {
                continue;
            }

            // Matches by reference and removes both the name entry and the weak reference; entries
            // whose activity was collected are skipped, not removed.
            if (act == activity) {
                int idcode = identityCodeOf(act);
                Logger.d("ACTTM", "popFromActivityStack idcode = " + idcode
                        + " , activity class name = " + activity.getClass().getSimpleName());
                activityNames.remove(idcode);
                activityStack.remove(it);
            }
        }
    }

    public void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        int idcode = identityCodeOf(activity);
        Logger.d("ACTTM", "pushToActivityStack idcode = " + idcode
                + " , activity class name = " + activity.getClass().getSimpleName());
        // A repeat push of the same activity is ignored, so pushing A twice leaves one entry and
        // one pop removes it.
        if (activityNames.containsKey(idcode)) {
            return;
        }
        activityNames.put(idcode, activity.getClass().getName());
        activityStack.add(new WeakReference<Activity>(activity));
    }

    private ActivityTaskManager() {

    }

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    public Activity findActivity(String className) throws ActivityNotFoundFromTaskException {
        final Activity[] foundActivity = new Activity[1];
        // A null or empty name fails at once with the same exception as a miss.
        if (TextUtils.isEmpty(className)) {
            throw new ActivityNotFoundFromTaskException("not fount("+className+") from task");
        }
        // Scans from the oldest entry, so with two live instances of a class the one pushed
        // earlier is returned.
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> it = activityStack.get(i);
            if (it == null) {
                continue;
            }
            Activity act = it.get();
            if (act != null && act.getClass().getName().equals(className)) {
                foundActivity[0] = act;
                break;
            }
        }
        if (foundActivity[0] == null) {
            throw new ActivityNotFoundFromTaskException("not fount("+className+") from task");
        } else {
            return foundActivity[0];
        }
    }

    public static class ActivityNotFoundFromTaskException extends Exception {
        public ActivityNotFoundFromTaskException(String err) {
            super(err);
        }
    }
}
