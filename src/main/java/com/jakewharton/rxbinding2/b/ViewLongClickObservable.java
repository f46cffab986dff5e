/*
 * Turns a View's long clicks into an Observable of a fixed notification. Each subscription creates
 * a Listener, gives it to the observer as its Disposable, and then sets it as the view's single
 * OnLongClickListener. A Callable, not a predicate, decides whether each long click is emitted and
 * consumed. Disposal unsets the listener on the main thread.
 */
package com.jakewharton.rxbinding2.b;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewLongClickObservable extends Observable<java.lang.Object> {
  private final View view;
  private final Callable<Boolean> handled;

  ViewLongClickObservable(View view, Callable<Boolean> callable) {
    this.view = view;
    this.handled = callable;
  }

  @Override protected void subscribeActual(Observer<? super java.lang.Object> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, handled, observer);
    observer.onSubscribe(listener);
    // A later subscription replaces this listener, and disposing either subscription sets the
    // view's long-click listener to null.
    view.setOnLongClickListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements View.OnLongClickListener {
    private final View view;
    private final Observer<? super java.lang.Object> observer;
    private final Callable<Boolean> handled;

    Listener(View view, Callable<Boolean> callable, Observer<? super java.lang.Object> observer) {
      this.view = view;
      this.observer = observer;
      this.handled = callable;
    }

    @Override protected void onDispose() {
      view.setOnLongClickListener(null);
    }

    /**
     * Returns true only when the listener is not disposed and call() yields true, which consumes
     * the long click. Otherwise it returns false and leaves the long click unconsumed. If call()
     * throws, or returns null and so fails unboxing, the exception goes to onError and the
     * listener is disposed.
     */
    @Override public boolean onLongClick(View v) {
      if (!isDisposed()) {
        try {
          if (handled.call()) {
            observer.onNext(Notification.INSTANCE);
            return true;
          }
        } catch (Exception e) {
          observer.onError(e);
          dispose();
        }
      }
      return false;
    }
  }
}
