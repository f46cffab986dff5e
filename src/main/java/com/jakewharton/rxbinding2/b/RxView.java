package com.jakewharton.rxbinding2.b;

import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Functions;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.view.ViewLayoutChangeEvent;
import com.jakewharton.rxbinding2.view.ViewScrollChangeEvent;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

/**
 * Static factory for the view observables of this package. Each observable sets its listener on
 * the view when subscribed and removes it when disposed; subscribe on the main thread.
 */
public final class RxView {

  private RxView() {
    throw new AssertionError("No instances.");
  }

  public static Observable<MotionEvent> hovers(View view) {
    return hovers(view, Functions.PREDICATE_ALWAYS_TRUE);
  }

  /**
   * A true result from handled consumes the hover event, so the view's own hover handling is
   * skipped.
   */
  public static Observable<MotionEvent> hovers(View view, Predicate<? super MotionEvent> handled) {
    Preconditions.checkNotNull(view, "view == null");
    Preconditions.checkNotNull(handled, "handled == null");
    return new ViewHoverObservable(view, handled);
  }

  /**
   * hovers, keys, longClicks and touches set the view's single listener, so a new subscription
   * replaces the previous one.
   */
  public static Observable<KeyEvent> keys(View view) {
    return keys(view, Functions.PREDICATE_ALWAYS_TRUE);
  }

  public static Observable<KeyEvent> keys(View view, Predicate<? super KeyEvent> handled) {
    Preconditions.checkNotNull(view, "view == null");
    Preconditions.checkNotNull(handled, "handled == null");
    return new ViewKeyObservable(view, handled);
  }

  /**
   * The event carries the new and old bounds. The layout observables add their listener to a list,
   * so several subscriptions can run together.
   */
  public static Observable<ViewLayoutChangeEvent> layoutChangeEvents(View view) {
    Preconditions.checkNotNull(view, "view == null");
    return new ViewLayoutChangeEventObservable(view);
  }

  /**
   * Only a marker is emitted, so use layoutChangeEvents when the bounds matter.
   */
  public static Observable<Object> layoutChanges(View view) {
    Preconditions.checkNotNull(view, "view == null");
    return new ViewLayoutChangeObservable(view);
  }

  public static Observable<Object> longClicks(View view) {
    return longClicks(view, Functions.CALLABLE_ALWAYS_TRUE);
  }

  public static Observable<Object> longClicks(View view, Callable<Boolean> handled) {
    Preconditions.checkNotNull(view, "view == null");
    Preconditions.checkNotNull(handled, "handled == null");
    return new ViewLongClickObservable(view, handled);
  }

  /**
   * The listener this depends on exists only from API 23, so callers on older versions must check
   * the version first.
   */
  @RequiresApi(23)
  public static Observable<ViewScrollChangeEvent> scrollChangeEvents(View view) {
    Preconditions.checkNotNull(view, "view == null");
    return new ViewScrollChangeEventObservable(view);
  }

  public static Observable<Integer> systemUiVisibilityChanges(View view) {
    Preconditions.checkNotNull(view, "view == null");
    return new ViewSystemUiVisibilityChangeObservable(view);
  }

  public static Observable<MotionEvent> touches(View view) {
    return touches(view, Functions.PREDICATE_ALWAYS_TRUE);
  }

  public static Observable<MotionEvent> touches(View view, Predicate<? super MotionEvent> handled) {
    Preconditions.checkNotNull(view, "view == null");
    Preconditions.checkNotNull(handled, "handled == null");
    return new ViewTouchObservable(view, handled);
  }
}
