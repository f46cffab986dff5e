package com.jakewharton.rxbinding2.b;

import android.support.annotation.RequiresApi;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.ViewScrollChangeEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * setOnScrollChangeListener exists only from API 23.
 */
@RequiresApi(23)
final class j0 extends Observable<ViewScrollChangeEvent> {
  private final View c;

  j0(View view) {
    this.c = view;
  }

  /**
   * Emits a ViewScrollChangeEvent for each scroll change of the view.
   */
  @Override protected void subscribeActual(Observer<? super ViewScrollChangeEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, observer);
    observer.onSubscribe(listener);
    c.setOnScrollChangeListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements View.OnScrollChangeListener {
    private final View d;
    private final Observer<? super ViewScrollChangeEvent> f;

    a_2(View view, Observer<? super ViewScrollChangeEvent> observer) {
      this.d = view;
      this.f = observer;
    }

    @Override protected void onDispose() {
      // The view's single scroll-change listener slot is cleared.
      d.setOnScrollChangeListener(null);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      if (!isDisposed()) {
        f.onNext(ViewScrollChangeEvent.create(v, scrollX, scrollY, oldScrollX, oldScrollY));
      }
    }
  }
}
