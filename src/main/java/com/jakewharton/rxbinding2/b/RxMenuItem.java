package com.jakewharton.rxbinding2.b;

import android.view.MenuItem;

import com.jakewharton.rxbinding2.internal.Functions;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.MenuItemActionViewEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * Static factory for the menu item observable of this package; subscribe on the main thread.
 */
public final class RxMenuItem {

  /**
   * This also stops reflective instantiation.
   */
  private RxMenuItem() {
    throw new AssertionError("No instances.");
  }

  public static Observable<MenuItemActionViewEvent> actionViewEvents(MenuItem menuItem) {
    return actionViewEvents(menuItem, Functions.PREDICATE_ALWAYS_TRUE);
  }

  public static Observable<MenuItemActionViewEvent> actionViewEvents(MenuItem menuItem,
      Predicate<? super MenuItemActionViewEvent> handled) {
    // Null arguments fail here when the observable is built, not later at subscribe.
    Preconditions.checkNotNull(menuItem, "menuItem == null");
    Preconditions.checkNotNull(handled, "handled == null");
    return new MenuItemActionViewEventObservable(menuItem, handled);
  }
}
