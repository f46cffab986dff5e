/*
 * Emits one item per layout change of a View, without any bounds. Subscribing creates a Listener,
 * passes it to the observer as its Disposable, and then adds it to the view's list of layout
 * listeners. Several subscriptions can coexist, and disposal removes only its own Listener on the
 * main thread.
 */
package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewLayoutChangeObservable extends Observable<java.lang.Object> {
  private final View view;

  ViewLayoutChangeObservable(View view) {
    this.view = view;
  }

  @Override protected void subscribeActual(Observer<? super java.lang.Object> observer) {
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
    private final Observer<? super java.lang.Object> observer;

    Listener(View view, Observer<? super java.lang.Object> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      // Removes only this instance, so other subscribers keep receiving changes.
      view.removeOnLayoutChangeListener(this);
    }

    @Override public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
      if (!isDisposed()) {
        // The same singleton is sent for every change, so subscribers learn only that a layout
        // happened. Changes after disposal are dropped.
        observer.onNext(Notification.INSTANCE);
      }
    }
  }
}
