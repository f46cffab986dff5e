/*
 * Static helpers that report tracking as disabled for every context and return the shared
 * Tracker.INSTANCE for any application.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;

public final class Trackers {

    private Trackers() {
        throw new AssertionError();
    }

    public static boolean isTrackingEnabled(Context context) {
        return false;
    }

    public static Tracker getTracker(Application application) {
        return Tracker.INSTANCE;
    }
}
