/*
 * Adapts View.OnLayoutChangeListener to an Observable. Subscribing creates a Listener, passes it
 * to the observer as its Disposable, and then adds it to the view. Because the view keeps a list
 * of these listeners, several subscriptions can coexist, and disposal removes only this Listener
 * on the main thread.
 */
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
final class ViewLayoutChangeEventObservable extends Observable<ViewLayoutChangeEvent> {
  private final View view;

  ViewLayoutChangeEventObservable(View view) {
    this.view = view;
  }

  @Override protected void subscribeActual(Observer<? super ViewLayoutChangeEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is added.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, observer);
    observer.onSubscribe(listener);
    view.addOnLayoutChangeListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements View.OnLayoutChangeListener {
    private final View view;
    private final Observer<? super ViewLayoutChangeEvent> observer;

    Listener(View view, Observer<? super ViewLayoutChangeEvent> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      // Removing this exact instance leaves other subscribers' listeners on the view untouched.
      view.removeOnLayoutChangeListener(this);
    }

    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Changes after disposal are dropped. There is no predicate, so every layout change is
      // emitted with both the new and the old bounds.
      if (!isDisposed()) {
        // Growing from 0,0,100,50 to 0,0,200,50 emits right 200 with oldRight 100, and the other
        // edges unchanged.
        observer.onNext(
            ViewLayoutChangeEvent.create(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
      }
    }
  }
}
