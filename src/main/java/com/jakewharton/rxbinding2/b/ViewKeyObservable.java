/*
 * Turns a View's key events into an Observable of KeyEvent. Each subscription creates a Listener,
 * passes it to the observer as its Disposable, and then sets it as the view's single
 * OnKeyListener. Each event the predicate accepts is emitted and consumed. Disposal unsets the
 * listener on the main thread.
 */
package com.jakewharton.rxbinding2.b;

import android.view.KeyEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

final class ViewKeyObservable extends Observable<KeyEvent> {
  private final View view;
  private final Predicate<? super KeyEvent> handled;

  ViewKeyObservable(View view, Predicate<? super KeyEvent> handled) {
    this.view = view;
    this.handled = handled;
  }

  @Override protected void subscribeActual(Observer<? super KeyEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, handled, observer);
    observer.onSubscribe(listener);
    // A later subscription replaces this listener, and disposing either subscription sets the
    // view's key listener to null.
    view.setOnKeyListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements View.OnKeyListener {
    private final View view;
    private final Predicate<? super KeyEvent> handled;
    private final Observer<? super KeyEvent> observer;

    Listener(View view, Predicate<? super KeyEvent> predicate,
        Observer<? super KeyEvent> observer) {
      this.view = view;
      this.handled = predicate;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      view.setOnKeyListener(null);
    }

    /**
     * keyCode is unused; the predicate sees the KeyEvent, and key down and key up arrive as
     * separate calls. It returns true only for accepted events. A predicate exception goes to
     * onError, disposes the listener and returns false, so the view handles the key itself.
     */
    @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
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
