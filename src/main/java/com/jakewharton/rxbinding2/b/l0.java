package com.jakewharton.rxbinding2.b;

import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * Emits touch events on the view that the predicate accepts.
 */
final class l0 extends Observable<MotionEvent> {
  private final View c;
  private final Predicate<? super MotionEvent> d;

  l0(View view, Predicate<? super MotionEvent> predicate) {
    this.c = view;
    this.d = predicate;
  }

  @Override protected void subscribeActual(Observer<? super MotionEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, d, observer);
    // onSubscribe comes before setOnTouchListener, so a dispose inside onSubscribe blocks the
    // first event.
    observer.onSubscribe(listener);
    c.setOnTouchListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnTouchListener {
    private final View d;
    private final Predicate<? super MotionEvent> f;
    private final Observer<? super MotionEvent> g;

    a_2(View view, Predicate<? super MotionEvent> predicate,
             Observer<? super MotionEvent> observer) {
      this.d = view;
      this.f = predicate;
      this.g = observer;
    }

    @Override protected void onDispose() {
      d.setOnTouchListener(null);
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
      if (!isDisposed()) {
        try {
          // Returning true consumes the touch, so the view's own handling is skipped. If the
          // predicate throws, onError is sent and the listener is removed.
          if (f.test(event)) {
            g.onNext(event);
            return true;
          }
        } catch (Exception e) {
          g.onError(e);
          dispose();
        }
      }
      // Disposed, rejected or failed touches go on to the view's default handling.
      return false;
    }
  }
}
