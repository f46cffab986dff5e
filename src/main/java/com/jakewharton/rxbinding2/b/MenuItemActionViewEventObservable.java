/*
 * Bridges a MenuItem's OnActionExpandListener into an Observable. Each subscription creates one
 * Listener, hands it to the observer as its Disposable, and then installs it on the menu item,
 * replacing any listener already there. Expand and collapse callbacks become events that are
 * tested by the predicate. The predicate's answer is returned to the menu, so a rejected event
 * suppresses that expand or collapse. Disposing clears the menu item's listener on the main
 * thread.
 */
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
final class MenuItemActionViewEventObservable extends Observable<MenuItemActionViewEvent> {
  private final MenuItem menuItem;
  private final Predicate<? super MenuItemActionViewEvent> handled;

  MenuItemActionViewEventObservable(MenuItem menuItem, Predicate<? super MenuItemActionViewEvent> predicate) {
    this.menuItem = menuItem;
    this.handled = predicate;
  }

  @Override protected void subscribeActual(Observer<? super MenuItemActionViewEvent> observer) {
    // If Preconditions.checkMainThread rejects the observer, nothing is subscribed and no listener is set.
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(menuItem, handled, observer);
    // onSubscribe comes before the listener is installed, so the observer holds its Disposable
    // before any event can reach it.
    observer.onSubscribe(listener);
    // The menu item keeps only one such listener, so a later subscription replaces this one, and
    // disposing either subscription sets the listener to null.
    menuItem.setOnActionExpandListener(listener);
  }

  static final class Listener extends MainThreadDisposable implements MenuItem.OnActionExpandListener {
    private final MenuItem menuItem;
    private final Predicate<? super MenuItemActionViewEvent> handled;
    private final Observer<? super MenuItemActionViewEvent> observer;

    Listener(MenuItem menuItem, Predicate<? super MenuItemActionViewEvent> predicate,
             Observer<? super MenuItemActionViewEvent> observer) {
      this.menuItem = menuItem;
      this.handled = predicate;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      menuItem.setOnActionExpandListener(null);
    }

    /**
     * Returns true only when the listener is not disposed and the predicate accepts. A predicate
     * exception is sent to onError, disposes the listener and returns false.
     */
    private boolean onEvent(MenuItemActionViewEvent event) {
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

    @Override public boolean onMenuItemActionCollapse(MenuItem menuItem) {
      return onEvent(MenuItemActionViewCollapseEvent.create(menuItem));
    }

    @Override public boolean onMenuItemActionExpand(MenuItem menuItem) {
      return onEvent(MenuItemActionViewExpandEvent.create(menuItem));
    }

  }
}
