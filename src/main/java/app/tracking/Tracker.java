/*
 * Singleton tracker whose two track methods accept an event, and in one case a name, and discard
 * them.
 */
package app.tracking;

public final class Tracker {

    public static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public void track(Object eventTracking) {
        // Intentionally does nothing
    }

    public void trackWithName(Object eventTracking, String name) {
        // Intentionally does nothing
    }
}
