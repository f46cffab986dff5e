/*
 * Turns a View's scroll changes into an Observable of ViewScrollChangeEvent. Subscribing creates a
 * Listener, passes it to the observer as its Disposable, and then sets it as the view's single
 * OnScrollChangeListener. Disposal unsets that listener on the main thread. Every change is
 * emitted with no filtering.
 */
package com.jakewharton.rxbinding2.b;

import android.support.annotation.RequiresApi;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.ViewScrollChangeEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * View.setOnScrollChangeListener exists only from API 23, so this class must not be used on older
 * devices.
 */
@RequiresApi(23)
final class ViewScrollChangeEventObservable extends Observable<ViewScrollChangeEvent> {
  private final View view;

  ViewScrollChangeEventObservable(View view) {
    this.view = view;
  }

  /**
   * Emits a ViewScrollChangeEvent for each scroll change of the view.
   */
  @Override protected void subscribeActual(Observer<? super ViewScrollChangeEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, observer);
    observer.onSubscribe(listener);
    // A later subscription replaces this listener, and disposing either subscription sets the
    // view's scroll listener to null.
    view.setOnScrollChangeListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements View.OnScrollChangeListener {
    private final View view;
    private final Observer<? super ViewScrollChangeEvent> observer;

    Listener(View view, Observer<? super ViewScrollChangeEvent> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      view.setOnScrollChangeListener(null);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      if (!isDisposed()) {
        // Scrolling down by 40 from scrollY 100 emits scrollY 140 with oldScrollY 100. Changes
        // after disposal are dropped.
        observer.onNext(ViewScrollChangeEvent.create(v, scrollX, scrollY, oldScrollX, oldScrollY));
      }
    }
  }
}
