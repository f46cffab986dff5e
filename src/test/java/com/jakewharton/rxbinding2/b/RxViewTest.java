package com.jakewharton.rxbinding2.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewExpandEvent;
import com.jakewharton.rxbinding2.view.ViewLayoutChangeEvent;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class RxViewTest {

    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void touchesEmitAcceptedEventsUntilDisposed() {
        // Only ACTION_DOWN passes the predicate, so dispatch returns true for DOWN and false for
        // MOVE, and MOVE is never emitted.
        TestObserver<MotionEvent> observer = RxView.touches(view, e -> e.getAction() == MotionEvent.ACTION_DOWN).test();
        MotionEvent down = motion(MotionEvent.ACTION_DOWN);
        assertTrue(view.dispatchTouchEvent(down));
        assertFalse(view.dispatchTouchEvent(motion(MotionEvent.ACTION_MOVE)));
        observer.assertValues(down);

        // After dispose the listener no longer reports, so a second DOWN leaves the count at 1.
        observer.dispose();
        view.dispatchTouchEvent(motion(MotionEvent.ACTION_DOWN));
        observer.assertValueCount(1);
    }

    @Test
    public void layoutChangesCarryNewAndOldBounds() {
        TestObserver<ViewLayoutChangeEvent> events = RxView.layoutChangeEvents(view).test();
        TestObserver<Object> changes = RxView.layoutChanges(view).test();
        view.layout(0, 0, 10, 20);
        // The second layout changes right/bottom from 10/20 to 30/40, so the second event carries
        // new 30/40 and old 10/20.
        view.layout(5, 5, 30, 40);

        changes.assertValues(Notification.INSTANCE, Notification.INSTANCE);
        ViewLayoutChangeEvent last = events.values().get(1);
        assertSame(view, last.view());
        assertEquals(30, last.right());
        assertEquals(40, last.bottom());
        assertEquals(10, last.oldRight());
        assertEquals(20, last.oldBottom());
    }

    @Test
    public void throwingKeyPredicateErrorsAndStopsListening() {
        RuntimeException failure = new RuntimeException("boom");
        int[] calls = {0};
        // The predicate throws on the first key: the error ends the stream and listening stops, so
        // the later key never reaches it and calls stays 1.
        TestObserver<KeyEvent> observer = RxView.keys(view, e -> {
            calls[0]++;
            throw failure;
        }).test();
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        observer.assertError(failure);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(1, calls[0]);
    }

    @Test
    public void longClicksAndActionViewEventsAreEmitted() {
        view.setLongClickable(true);
        TestObserver<Object> longClicks = RxView.longClicks(view).test();
        assertTrue(view.performLongClick());
        longClicks.assertValues(Notification.INSTANCE);

        RoboMenuItem item = new RoboMenuItem(RuntimeEnvironment.getApplication());
        item.setActionView(new View(RuntimeEnvironment.getApplication()));
        TestObserver<MenuItemActionViewEvent> actions = RxMenuItem.actionViewEvents(item).test();
        item.expandActionView();
        item.collapseActionView();
        // Compared by equals, so create(item) must equal the emitted events.
        actions.assertValues(MenuItemActionViewExpandEvent.create(item),
                MenuItemActionViewCollapseEvent.create(item));
    }

    private static MotionEvent motion(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, at point (1, 1) with no meta state.
        return MotionEvent.obtain(now, now, action, 1f, 1f, 0);
    }
}
