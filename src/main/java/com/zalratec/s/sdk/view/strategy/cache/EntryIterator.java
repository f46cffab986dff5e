/*
 * Flattens a map from code id to BoundedMap into a single stream of entries. Each entry carries
 * the code id, the inner key, the value and the inner map that holds it, so callers can remove it
 * later. hasNext moves to the next outer map once the current inner iterator runs out. It returns
 * true even for an outer map whose inner map is empty, and the following next() then returns the
 * Entry.EMPTY sentinel. Callers must call hasNext before each next and skip entries where
 * isEmpty() is true.
 */
package com.zalratec.s.sdk.view.strategy.cache;

import com.zalratec.s.sdk.common.collection.BoundedMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EntryIterator<ItemKey, ItemValue> {
    /**
     * Keeps the code id and inner map of the outer entry being walked, and copies them into each
     * Entry it returns.
     */
    static class MapEntryIterator<ItemKey, ItemValue> extends EntryIterator {

        private Iterator<Map.Entry<String, BoundedMap<ItemKey, ItemValue>>> outerIterator;
        private Iterator<Map.Entry<ItemKey, ItemValue>> entryIterator;
        private String currentCodeId;
        private BoundedMap<ItemKey, ItemValue> currentCache;

        public MapEntryIterator(Map<String, BoundedMap<ItemKey, ItemValue>> source) {
            // An empty source leaves outerIterator null, so hasNext returns false at once.
            if (source.size() > 0) {
                this.outerIterator = source.entrySet().iterator();
            }
        }

        @Override
        public boolean hasNext() {
            if (entryIterator != null) {
                if (entryIterator.hasNext()) {
                    return true;
                } else {
                    // Clearing it makes the next step move to the following outer entry.
                    entryIterator = null;
                }
            }
            if (outerIterator != null && outerIterator.hasNext()) {
                Map.Entry<String, BoundedMap<ItemKey, ItemValue>> outerEntry = outerIterator.next();
                currentCodeId = outerEntry.getKey();
                currentCache = outerEntry.getValue();

                LinkedHashMap<ItemKey, ItemValue> innerMap = currentCache.getMap();
                // An empty inner map leaves entryIterator null but still returns true. For
                // example, given {a: {}, b: {1: v}} walked a then b, the calls give true, EMPTY,
                // true, (b, 1, v), then false.
                if (innerMap.size() > 0) {
                    entryIterator = innerMap.entrySet().iterator();
                }
                return true;
            }
            return false;
        }

        @Override
        public Entry next() {
            // If no inner iterator is active, including when next is called without hasNext, this
            // returns EMPTY instead of throwing.
            if (entryIterator != null) {
                EntryIterator.Entry entry = new EntryIterator.Entry();

                Map.Entry<ItemKey, ItemValue> innerEntry = entryIterator.next();
                ItemKey innerKey = innerEntry.getKey();
                ItemValue innerValue = innerEntry.getValue();

                entry.codeId = currentCodeId;
                entry.value = innerValue;
                entry.key = innerKey;
                entry.cache = currentCache;

                return entry;
            }
            return EntryIterator.Entry.EMPTY;
        }
    }

    public static <ItemKey, ItemValue> EntryIterator of(Map<String, BoundedMap<ItemKey, ItemValue>> _adViewCache) {
        return new MapEntryIterator<>(_adViewCache);
    }

    public abstract boolean hasNext();

    public abstract Entry<ItemKey, ItemValue> next();

    public static class Entry<ItemKey, ItemValue> {
        /**
         * A shared sentinel; isEmpty tests identity, so only this instance counts as empty.
         */
        public static final Entry EMPTY = new Entry();

        public String codeId;
        public ItemValue value;
        public ItemKey key;
        /**
         * The inner map that holds this entry, so that cache.remove(key) removes exactly this
         * entry.
         */
        public BoundedMap<ItemKey, ItemValue> cache;

        public boolean isEmpty() {
            return this == EMPTY;
        }

    }
}
