/*
 * Turns a View's system UI visibility changes into an Observable of the visibility flags.
 * Subscribing creates a Listener, passes it to the observer as its Disposable, and then sets it as
 * the view's single listener for these changes. Disposal unsets that listener on the main thread.
 */
package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewSystemUiVisibilityChangeObservable extends Observable<Integer> {
  private final View view;

  ViewSystemUiVisibilityChangeObservable(View view) {
    this.view = view;
  }

  @Override protected void subscribeActual(Observer<? super Integer> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, observer);
    observer.onSubscribe(listener);
    // A later subscription replaces this listener, and disposing either subscription sets it to
    // null.
    view.setOnSystemUiVisibilityChangeListener(listener);
  }

  static final class Listener extends MainThreadDisposable
      implements View.OnSystemUiVisibilityChangeListener {
    private final View view;
    private final Observer<? super Integer> observer;

    Listener(View view, Observer<? super Integer> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      view.setOnSystemUiVisibilityChangeListener(null);
    }

    @Override public void onSystemUiVisibilityChange(int visibility) {
      if (!isDisposed()) {
        // The int flags are boxed to Integer and emitted unfiltered for every change until
        // disposal.
        observer.onNext(visibility);
      }
    }
  }
}
