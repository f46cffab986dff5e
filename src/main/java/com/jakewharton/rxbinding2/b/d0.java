package com.jakewharton.rxbinding2.b;

import android.view.KeyEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * Emits key events on the view that the handled predicate accepts.
 */
final class d0 extends Observable<KeyEvent> {
  private final View c;
  private final Predicate<? super KeyEvent> d;

  d0(View view, Predicate<? super KeyEvent> handled) {
    this.c = view;
    this.d = handled;
  }

  @Override protected void subscribeActual(Observer<? super KeyEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, d, observer);
    // onSubscribe precedes setOnKeyListener, so a dispose inside onSubscribe already blocks
    // events.
    observer.onSubscribe(listener);
    c.setOnKeyListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnKeyListener {
    private final View d;
    private final Predicate<? super KeyEvent> f;
    private final Observer<? super KeyEvent> g;

    a_2(View view, Predicate<? super KeyEvent> predicate,
        Observer<? super KeyEvent> observer) {
      this.d = view;
      this.f = predicate;
      this.g = observer;
    }

    @Override protected void onDispose() {
      d.setOnKeyListener(null);
    }

    @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
      if (!isDisposed()) {
        try {
          // Returning true consumes the key. If the predicate throws, onError is sent and the
          // listener is cleared.
          if (f.test(event)) {
            g.onNext(event);
            return true;
          }
        } catch (Exception e) {
          g.onError(e);
          dispose();
        }
      }
      // Disposed, rejected or failed keys are not consumed.
      return false;
    }
  }
}
