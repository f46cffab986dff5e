package com.jakewharton.rxbinding2.b;

import android.view.MenuItem;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewEvent;
import com.jakewharton.rxbinding2.view.MenuItemActionViewExpandEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * Emits a MenuItemActionViewEvent for each expand or collapse of the menu item's action view that the predicate accepts.
 */
final class k extends Observable<MenuItemActionViewEvent> {
  private final MenuItem c;
  private final Predicate<? super MenuItemActionViewEvent> d;

  k(MenuItem menuItem, Predicate<? super MenuItemActionViewEvent> predicate) {
    this.c = menuItem;
    this.d = predicate;
  }

  @Override protected void subscribeActual(Observer<? super MenuItemActionViewEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    a_2 listener = new a_2(c, d, observer);
    observer.onSubscribe(listener);
    c.setOnActionExpandListener(listener);
  }

  static final class a_2 extends MainThreadDisposable implements MenuItem.OnActionExpandListener {
    private final MenuItem d;
    private final Predicate<? super MenuItemActionViewEvent> f;
    private final Observer<? super MenuItemActionViewEvent> g;

    a_2(MenuItem view, Predicate<? super MenuItemActionViewEvent> predicate,
             Observer<? super MenuItemActionViewEvent> observer) {
      this.d = view;
      this.f = predicate;
      this.g = observer;
    }

    @Override protected void onDispose() {
      d.setOnActionExpandListener(null);
    }

    /**
     * Returns whether the expand or collapse may proceed. A disposed subscription, a rejected
     * event or a throwing predicate all return false, which suppresses it.
     */
    private boolean a(MenuItemActionViewEvent event) {
      if (!isDisposed()) {
        try {
          if (f.test(event)) {
            g.onNext(event);
            return true;
          }
        } catch (Exception e) {
          // Once the error is sent, disposing clears the listener so no further events follow.
          g.onError(e);
          dispose();
        }
      }
      return false;
    }

    @Override public boolean onMenuItemActionCollapse(MenuItem menuItem) {
      return a(MenuItemActionViewCollapseEvent.create(menuItem));
    }

    @Override public boolean onMenuItemActionExpand(MenuItem menuItem) {
      return a(MenuItemActionViewExpandEvent.create(menuItem));
    }

  }
}
