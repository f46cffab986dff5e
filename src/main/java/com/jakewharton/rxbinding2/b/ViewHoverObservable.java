/*
 * Turns a View's hover events into an Observable of MotionEvent. Each subscription creates a
 * Listener, gives it to the observer as its Disposable, and then sets it as the view's single
 * OnHoverListener. Each event the predicate accepts is emitted and reported back as handled.
 * Disposal unsets the listener on the main thread.
 */
package com.jakewharton.rxbinding2.b;

import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

final class ViewHoverObservable extends Observable<MotionEvent> {
  private final View view;
  private final Predicate<? super MotionEvent> handled;

  ViewHoverObservable(View view, Predicate<? super MotionEvent> predicate) {
    this.view = view;
    this.handled = predicate;
  }

  @Override protected void subscribeActual(Observer<? super MotionEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, handled, observer);
    observer.onSubscribe(listener);
    // A later subscription replaces this listener, and disposing either subscription sets the
    // view's hover listener to null.
    view.setOnHoverListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements View.OnHoverListener {
    private final View view;
    private final Predicate<? super MotionEvent> handled;
    private final Observer<? super MotionEvent> observer;

    Listener(View view, Predicate<? super MotionEvent> predicate,
        Observer<? super MotionEvent> observer) {
      this.view = view;
      this.handled = predicate;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      view.setOnHoverListener(null);
    }

    /**
     * Returning true tells the view the hover was consumed. Rejected events, events after disposal
     * and events whose predicate throws all return false. A throwing predicate also ends the
     * stream with onError and disposes the listener.
     */
    @Override public boolean onHover(View view, MotionEvent event) {
      if (!isDisposed()) {
        try {
          if (handled.test(event)) {
            observer.onNext(event);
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
