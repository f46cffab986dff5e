package com.jakewharton.rxbinding2.b;

import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * Emits hover events on the view that the predicate accepts.
 */
final class c0 extends Observable<MotionEvent> {
  private final View c;
  private final Predicate<? super MotionEvent> d;

  c0(View view, Predicate<? super MotionEvent> predicate) {
    this.c = view;
    this.d = predicate;
  }

  @Override protected void subscribeActual(Observer<? super MotionEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, d, observer);
    // onSubscribe comes before the listener is set, so a dispose inside onSubscribe is seen by
    // isDisposed before any event.
    observer.onSubscribe(listener);
    c.setOnHoverListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnHoverListener {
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
      // MainThreadDisposable runs this on the main thread. It clears the view's hover listener.
      d.setOnHoverListener(null);
    }

    @Override public boolean onHover(View view, MotionEvent event) {
      if (!isDisposed()) {
        try {
          // Returning true consumes the event. If the predicate throws, the error goes to the
          // observer and the listener is removed.
          if (f.test(event)) {
            g.onNext(event);
            return true;
          }
        } catch (Exception e) {
          g.onError(e);
          dispose();
        }
      }
      // The event is not consumed when disposed, rejected or failed.
      return false;
    }
  }
}
