package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits Notification.INSTANCE on each long click that the callable approves.
 */
final class h0 extends Observable<java.lang.Object> {
  private final View c;
  private final Callable<Boolean> d;

  h0(View view, Callable<Boolean> callable) {
    this.c = view;
    this.d = callable;
  }

  @Override protected void subscribeActual(Observer<? super java.lang.Object> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, d, observer);
    // onSubscribe comes first, so disposing inside it blocks events before any arrive.
    observer.onSubscribe(listener);
    c.setOnLongClickListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnLongClickListener {
    private final View d;
    private final Observer<? super java.lang.Object> f;
    private final Callable<Boolean> g;

    a_2(View view, Callable<Boolean> callable, Observer<? super java.lang.Object> observer) {
      this.d = view;
      this.f = observer;
      this.g = callable;
    }

    @Override protected void onDispose() {
      d.setOnLongClickListener(null);
    }

    @Override public boolean onLongClick(View v) {
      if (!isDisposed()) {
        try {
          // Returning true consumes the long click. If the callable returns null, unboxing throws
          // and that is reported through onError.
          if (g.call()) {
            f.onNext(Notification.INSTANCE);
            return true;
          }
        } catch (Exception e) {
          f.onError(e);
          dispose();
        }
      }
      // An unconsumed long click lets the view's normal handling proceed.
      return false;
    }
  }
}
