package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits Notification.INSTANCE on each layout change; the coordinates are dropped.
 */
final class g0 extends Observable<java.lang.Object> {
  private final View c;

  g0(View view) {
    this.c = view;
  }

  @Override protected void subscribeActual(Observer<? super java.lang.Object> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is added.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, observer);
    observer.onSubscribe(listener);
    // This adds to the listener list, so other layout listeners on the view are untouched.
    c.addOnLayoutChangeListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnLayoutChangeListener {
    private final View d;
    private final Observer<? super java.lang.Object> f;

    a_2(View view, Observer<? super java.lang.Object> observer) {
      this.d = view;
      this.f = observer;
    }

    @Override protected void onDispose() {
      // Only this listener is removed; others added to the view remain.
      d.removeOnLayoutChangeListener(this);
    }

    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
      if (!isDisposed()) {
        f.onNext(Notification.INSTANCE);
      }
    }
  }
}
