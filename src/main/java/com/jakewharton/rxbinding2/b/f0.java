package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.ViewLayoutChangeEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits a ViewLayoutChangeEvent for each layout change of the view.
 */
final class f0 extends Observable<ViewLayoutChangeEvent> {
  private final View c;

  f0(View view) {
    this.c = view;
  }

  @Override protected void subscribeActual(Observer<? super ViewLayoutChangeEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is added.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, observer);
    observer.onSubscribe(listener);
    // This adds to the view's layout listener list rather than replacing it, so other listeners
    // keep working.
    c.addOnLayoutChangeListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnLayoutChangeListener {
    private final View d;
    private final Observer<? super ViewLayoutChangeEvent> f;

    a_2(View view, Observer<? super ViewLayoutChangeEvent> observer) {
      this.d = view;
      this.f = observer;
    }

    @Override protected void onDispose() {
      // Only this listener is removed. The view's other layout listeners stay.
      d.removeOnLayoutChangeListener(this);
    }

    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {
      if (!isDisposed()) {
        f.onNext(
            ViewLayoutChangeEvent.create(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
      }
    }
  }
}
