/*
 * Turns a View's touch events into an Observable of MotionEvent. Each subscription creates a
 * Listener, passes it to the observer as its Disposable, and then sets it as the view's single
 * OnTouchListener. Each event the predicate accepts is emitted and consumed. Disposal unsets the
 * listener on the main thread.
 */
package com.jakewharton.rxbinding2.b;

import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

final class ViewTouchObservable extends Observable<MotionEvent> {
  private final View view;
  private final Predicate<? super MotionEvent> handled;

  ViewTouchObservable(View view, Predicate<? super MotionEvent> predicate) {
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
    // view's touch listener to null.
    view.setOnTouchListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements View.OnTouchListener {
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
      view.setOnTouchListener(null);
    }

    /**
     * The predicate is tested on each MotionEvent, down, move and up alike. Returning true
     * consumes the event, so the view's own touch handling does not see it. Rejected events return
     * false and fall through. A throwing predicate sends onError, disposes the listener and
     * returns false.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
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
