/*
 * Keeps ad views in a two-level static cache and finds, removes and recycles them from there. The
 * outer map is keyed by the request's code id. Each inner BoundedMap is keyed by the view's object
 * id code. cacheAdView fills the cache, records the last cached view and, on its first call,
 * registers a lifecycle listener that purges entries on activity pause or destroy. Lookups and
 * removals walk all inner maps through EntryIterator, matching on shown state, screen position or
 * getUniqueId().
 */
package com.zalratec.s.sdk.view.strategy.cache;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;

import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.collection.BoundedMap;
import com.zalratec.s.sdk.common.lifecycle.ActivityState;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;
import com.zalratec.s.sdk.request.AppLauncher;
import com.zalratec.sdk.view.strategy.StrategyAdView;
import com.zalratec.sdk.view.strategy.StrategyFilter;
import com.zalratec.sdk.view.strategy.StrategyLayout;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdViewCacheManager {
    /**
     * Weak, so remembering the last cached view here does not keep it reachable. cacheAdView
     * writes it and getLastShownAdView reads it.
     */
    static WeakReference<StrategyAdView> lastShownRef;

    /**
     * Never null, because setStrategy substitutes EMPTY for null, so notifyStrategy can call it
     * without a check.
     */
    static StrategyFilter strategy = StrategyFilter.EMPTY;

    /**
     * getTop returns 0 for any surface that has no entry here.
     */
    static HashMap<String, Integer> topIndexes = new HashMap<>();

    /**
     * Lets cacheAdView register dispatchListener once. Nothing in this class sets the flag back to
     * false.
     */
    static AtomicBoolean dirtyScheduled = new AtomicBoolean(false);

    /**
     * Outer key is the view's request code id; inner key is AppLauncher.getObjectIdCode of the
     * view's underlying view. A ConcurrentHashMap has no defined iteration order, so "first match"
     * in the lookups means first in whatever order it yields.
     */
    final static ConcurrentHashMap<String, BoundedMap<Integer, StrategyAdView>> adViewCache
            = new ConcurrentHashMap<>();

    /**
     * Always returns true, and null selects StrategyFilter.EMPTY.
     */
    public static boolean setStrategy(StrategyFilter _strategy) {
        strategy = _strategy == null ? StrategyFilter.EMPTY : _strategy;
        return true;
    }

    // dirty types: 1 = empty view, 2 = recycled view, 4 = view created by the given activity
    final static LifecycleDispatcher.ActivityEventHandler dispatchListener = new LifecycleDispatcher.ActivityEventHandler() {
        // The branches are exclusive: a paused event never runs the destroy branch, even when the
        // state also says AFTER/DESTROY.
        @Override
        public void handleActivity(LifecycleDispatcher.LifecycleWrapper lifecycleWrapper, Activity activity, ActivityState activityState) throws AdSdkException {
            // Paused passes 3, which is types 1 and 2 together. Destroyed passes 4.
            if (lifecycleWrapper.isPaused()) {
                // Type 3 purges empty and recycled views under every code id, whatever activity
                // created them.
                clearDirtyViews(3, activity);
            } else if (activityState.getMode() == ActivityState.StateMode.AFTER
                    && activityState.getFlag() == ActivityState.StateFlag.DESTROY) {
                // Passes only type 4, so views created by an activity class with the same name are
                // removed whether or not they are recycled.
                clearDirtyViews(4, activity);
            }
        }
    };

    /**
     * Also keeps the view as lastShownRef, even though it is only being cached here.
     */
    public static void cacheAdView(final StrategyAdView view) {
        if (view == StrategyAdView.EMPTY) {
            return;
        }

        lastShownRef = new WeakReference<>(view);

        // The first view for a code id creates that id's inner map with a bound of 10.
        final String codeId = view.getAdRequest().getRequest().getCodeId();
        BoundedMap<Integer, StrategyAdView> innerCache = adViewCache.get(codeId);
        if (innerCache == null) {
            innerCache = new BoundedMap<>(10);
            adViewCache.put(codeId, innerCache);
        }

        final int objectIdCode = AppLauncher.getObjectIdCode(view.getView());
        innerCache.put(objectIdCode, view);

        Logger.debug("ADVMGR", "manage enter , codeId = " + codeId + " , objectIdCode = " + objectIdCode + ", cache size = " + innerCache.size() + " , adViewExt = " + view.getLayout());

        // Only the call that flips the flag from false to true registers the listener, so it is
        // added once.
        if (dirtyScheduled.compareAndSet(false, true)) {
            LifecycleDispatcher.addListener(0, dispatchListener);
        }
    }

    /**
     * Ignores EMPTY; otherwise recycles by getUniqueId() through recycleByCodeId.
     */
    public static void recycleAdView(final StrategyAdView adViewExt) {
        if (adViewExt == StrategyAdView.EMPTY)
            return;
        // The view's getUniqueId() value is used as the code id.
        recycleByCodeId(adViewExt.getUniqueId());
    }

    /**
     * Returns the first shown view in cache iteration order, or EMPTY when none is shown.
     */
    public static StrategyAdView findShownAdView() {
        EntryIterator<Integer, StrategyAdView> iterator = EntryIterator.of(adViewCache);
        while (iterator.hasNext()) {
            // next() returns Entry.EMPTY for a code id whose inner map has no entries, so every
            // loop must skip those.
            EntryIterator.Entry<Integer, StrategyAdView> entry = iterator.next();
            //entry.key is objectIdCode
            if (entry.isEmpty())
                continue;
            final StrategyAdView adView = entry.value;
            // Returns the first shown view in iteration order; a null value is skipped.
            if (adView != null && AppLauncher.isShown(adView)) {
                return adView;
            }
        }
        return StrategyAdView.EMPTY;
    }

    /**
     * Passes the view to the current strategy, which is EMPTY until setStrategy installs one.
     */
    public static void notifyStrategy(StrategyAdView exposing) {
        strategy.shouldIntercept(exposing);
    }

    /**
     * Unlike findShownAdView, this returns null rather than EMPTY when no shown view's rectangle
     * from source contains the point.
     */
    public static StrategyAdView findShownAdViewAt(StrategyLayout source, Point screenPoint) {
        Logger.debug("ADVMGR", "findShownAdViewWithPoint enter, cache size = " + adViewCache.size());
        EntryIterator<Integer, StrategyAdView> iterator = EntryIterator.of(adViewCache);
        while (iterator.hasNext()) {
            EntryIterator.Entry<Integer, StrategyAdView> entry = iterator.next();
            //entry.key is objectIdCode
            if (entry.isEmpty()) continue;

            final String codeId = entry.codeId;
            StrategyAdView adView = entry.value;
            if (adView == null) {
                Logger.debug("ADVMGR", "adViewExt is null , codeId = " + codeId);
                continue;
            }

            final boolean shown = AppLauncher.isShown(adView);
            Logger.debug("ADVMGR", "isShown = " + shown + " , adViewExt = " + adView.getLayout());
            // A view must be both shown and have its rectangle from source contain the point; the
            // first such view in iteration order wins.
            if (shown && source.getAdViewRect(adView).contains(screenPoint.x, screenPoint.y)) {
                Logger.debug("ADVMGR", "found adViewExt = " + adView.getLayout());
                return adView;
            }
        }
        return null;
    }

    /**
     * Only logs; it does not change the cache.
     */
    static void dumpCache() {
        Logger.debug("ADVMGR", "dumpCachedAdViews enter , adViewCacheMapping.size = " + adViewCache.size());
        EntryIterator<Integer, StrategyAdView> iterator = EntryIterator.of(adViewCache);
        while (iterator.hasNext()) {
            EntryIterator.Entry<Integer, StrategyAdView> entry = iterator.next();
            //entry.key is objectIdCode
            if (entry.isEmpty())
                continue;

            final String codeId = entry.codeId;
            StrategyAdView adView = entry.value;
            if (adView == null) {
                Logger.debug("ADVMGR", "adViewExt is null , codeId = " + codeId);
                continue;
            }
            if (adView != null) {
                if (adView.isRecycled()) {
                    Logger.debug("ADVMGR", "cached adViewExt recycled");
                } else {
                    Logger.debug("ADVMGR", "cached adViewExt.isRecycled = " + adView.isRecycled() + ", adViewExt = " + adView.getLayout());
                }
            }
        }
    }

    /**
     * Matches on each view's getUniqueId(), not on the outer codeId key, and takes only the first
     * match. Returns EMPTY for an empty id or when nothing matches.
     */
    public static StrategyAdView takeCachedAdView(String lCodeId) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(lCodeId)) {
            return StrategyAdView.EMPTY;
        }
        Integer objectId = null;
        StrategyAdView adView = null;

        BoundedMap<Integer, StrategyAdView> innerCache = null;
        EntryIterator<Integer, StrategyAdView> iterator = EntryIterator.of(adViewCache);
        while (iterator.hasNext()) {
            EntryIterator.Entry<Integer, StrategyAdView> entry = iterator.next();
            //entry.key is objectIdCode
            if (entry.isEmpty())
                continue;

            // adView is overwritten for every entry, so the return below depends on objectId, not
            // on adView.
            adView = entry.value;
            if (adView == null)
                continue;
            if (adView != null) {
                if (lCodeId.equals(adView.getUniqueId())) {
                    objectId = entry.key;
                    innerCache = entry.cache;
                    break;
                }
            }
        }

        // objectId stays null when the loop ends without a match, so the last adView looked at is
        // not returned.
        if (objectId != null) {
            Logger.debug("ADVMGR", "getAndRemoveCachedAdView remove it");
            // Only the inner entry is removed. An inner map left empty stays under its code id and
            // then yields Entry.EMPTY during iteration.
            innerCache.remove(objectId);
            //nothing to do for lastShownAdViewRef
            return adView;
        } else {
            return StrategyAdView.EMPTY;
        }
    }

    public static int getTop(String surface) {
        Logger.debug("ADVMGR", "getTop = " + surface);
        if (topIndexes.containsKey(surface)) {
            return topIndexes.get(surface);
        } else {
            return 0;
        }
    }

    /**
     * Drops the whole inner map for the request's getCodeId(). The views in it are dropped from
     * the cache without recycle() being called.
     */
    public static void recycleForRequest(AdRequest recycling) {
        if (recycling == null) {
            return;
        }
        if (adViewCache.size() > 0) {
            final String codeId = recycling.getCodeId();
            BoundedMap<Integer, StrategyAdView> innerCache = adViewCache.get(codeId);
            if (innerCache != null) {
                innerCache.clear();
                adViewCache.remove(codeId);
                Logger.debug("ADVMGR", "recycle adRequest's cache views");
            }
        }
        Logger.debug("ADVMGR", "cache size = " + adViewCache.size());
    }

    /**
     * 此方法只回收最近已展示和缓存的部分
     */
    public static void recycleByCodeId(String lCodeId) {
        if (TextUtils.isEmpty(lCodeId)) {
            return;
        }
        // The last shown view is recycled only if its getUniqueId() matches and it is not already
        // recycled.
        StrategyAdView lastShownAdView = getLastShownAdView();
        // Checks the weakly held last view first, then the cache entry. The same object can be
        // found by both steps.
        if (lastShownAdView != StrategyAdView.EMPTY
                && lCodeId.equals(lastShownAdView.getUniqueId())
                && !lastShownAdView.isRecycled()) {
            lastShownAdView.recycle();
            Logger.debug("Recycler", "recycle lastExposeAdViewRef");
        } else {
            Logger.debug("Recycler", "lastExposeAdViewRef recycled");
        }

        // The matching cache entry is removed whether or not it was recycled before.
        StrategyAdView adView = takeCachedAdView(lCodeId);

        Logger.debug("Recycler", "cache size = " + adViewCache.size());
        if (adView != StrategyAdView.EMPTY) {
            Logger.debug("Recycler", "recycle from cache adviews , adViewExt.isRecycled = " + adView.isRecycled());
            adView.recycle();
        } else {
            Logger.debug("Recycler", "recycle nothing from cache adviews");
        }

        // Logs what remains in the cache after the removal.
        dumpCache();
    }

    /**
     * EMPTY when no view has been cached yet or the remembered view has been collected.
     */
    public static StrategyAdView getLastShownAdView() {
        if (lastShownRef != null) {
            StrategyAdView ins = lastShownRef.get();
            if (ins != null) {
                return ins;
            }
        }
        return StrategyAdView.EMPTY;
    }

    public static void reset() {
    }

    /**
     * Flags are bit-tested, so combinations work: for dirtyTypes 3, 3&1 and 3&2 are set and 3&4 is
     * 0. Removal happens after the walk so the inner maps are not changed while their iterators
     * are in use.
     */
    static void clearDirtyViews(int dirtyTypes, Activity dest) {
        Logger.debug("ADVMGR", "tryClearDirty enter , dirtyTypes = " + dirtyTypes);
        List<EntryIterator.Entry<Integer, StrategyAdView>> needRemoves = new ArrayList<>();

        EntryIterator<Integer, StrategyAdView> iterator = EntryIterator.of(adViewCache);
        while (iterator.hasNext()) {
            EntryIterator.Entry<Integer, StrategyAdView> entry = iterator.next();
            //entry.key is objectIdCode
            if (entry.isEmpty())
                continue;

            StrategyAdView adView = entry.value;
            if (adView == null)
                continue;
            // The continue skips the type 4 test for an EMPTY view. A recycled view has no
            // continue, so with types 2 and 4 both set it can be queued twice, and the second
            // remove finds nothing.
            if ((dirtyTypes & 1) != 0
                    && adView == StrategyAdView.EMPTY) {
                needRemoves.add(entry);
                Logger.debug("ADVMGR", "tryClearDirty add DIRTY_TYPE_AD_VIEW_EMPTY");
                continue;
            } else if ((dirtyTypes & 2) != 0
                    && adView.isRecycled()) {
                needRemoves.add(entry);
                Logger.debug("ADVMGR", "tryClearDirty add DIRTY_TYPE_AD_VIEW_RECYCLED , adString = " + entry.value.getLayout());
            }
            if ((dirtyTypes & 4) != 0) {
                Activity createdActivity = adView.getActivity();
                // Compares class names, so a view created by any instance of dest's activity class
                // matches, not just dest itself.
                if (createdActivity != null && createdActivity.getClass().getName().equals(dest.getClass().getName())) {
                    needRemoves.add(entry);
                    Logger.debug("ADVMGR", "tryClearDirty add DIRTY_TYPE_AD_VIEW_NOT_SHOWN_WHEN_ACTIVITY_DESTROY , adString = " + entry.value.getLayout());
                }
            }
        }
        int willRemoveSize = needRemoves.size();
        Logger.debug("ADVMGR", "tryClearDirty willRemoveSize = " + willRemoveSize);
        if (willRemoveSize > 0) {
            for (int i = 0; i < willRemoveSize; i++) {
                EntryIterator.Entry<Integer, StrategyAdView> entry = needRemoves.get(i);
                if (!entry.isEmpty()) {
                    Integer objectId = entry.key;
                    StrategyAdView adView = entry.value;
                    entry.cache.remove(objectId);
                    //nothing to do for lastShownAdViewRef
                    Logger.debug("ADVMGR", "tryClearDirty remove = " + objectId + " , adViewExt = " + adView.getLayout());
                }
            }
            // Logs the cache only when something was removed.
            dumpCache();
        }
    }
}
