package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits the system UI visibility flags each time they change.
 */
final class k0 extends Observable<Integer> {
  private final View c;

  k0(View view) {
    this.c = view;
  }

  @Override protected void subscribeActual(Observer<? super Integer> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, observer);
    observer.onSubscribe(listener);
    c.setOnSystemUiVisibilityChangeListener(listener);
  }

  static final class a_2 extends MainThreadDisposable
      implements View.OnSystemUiVisibilityChangeListener {
    private final View d;
    private final Observer<? super Integer> f;

    a_2(View view, Observer<? super Integer> observer) {
      this.d = view;
      this.f = observer;
    }

    @Override protected void onDispose() {
      // MainThreadDisposable runs this on the main thread. It clears the listener slot.
      d.setOnSystemUiVisibilityChangeListener(null);
    }

    @Override public void onSystemUiVisibilityChange(int visibility) {
      if (!isDisposed()) {
        // The raw int is boxed and passed through as is.
        f.onNext(visibility);
      }
    }
  }
}
