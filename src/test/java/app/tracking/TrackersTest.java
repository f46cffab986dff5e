package app.tracking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    @Test
    public void trackingIsOffAndEveryApplicationSharesTheOneTracker() {
        Application application = RuntimeEnvironment.getApplication();
        assertFalse(Trackers.isTrackingEnabled(application));
        Tracker tracker = Trackers.getTracker(application);
        // Tracking stays off, and getTracker hands back the one shared Tracker for any context,
        // null included. Its track calls must not throw.
        assertSame(Tracker.INSTANCE, tracker);
        assertSame(tracker, Trackers.getTracker(null));
        tracker.track("event");
        tracker.trackWithName("event", "name");
    }
}
