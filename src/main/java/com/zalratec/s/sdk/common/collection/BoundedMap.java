package com.zalratec.s.sdk.common.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An insertion-ordered map holding at most capacity entries; the oldest goes first.
 */
public class BoundedMap<K, V> {
    private final LinkedHashMap<K, V> map;

    public BoundedMap(final int capacity) {
        this.map = new LinkedHashMap<K, V>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // This runs after each put. With capacity 2, a third new key evicts the first.
                // Re-putting an existing key keeps its place. With capacity 0 or less, every entry
                // is dropped at once.
                return size() > capacity;
            }
        };
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }

    /**
     * Returns the live backing map. Access through it skips the synchronized methods.
     */
    public LinkedHashMap<K, V> getMap() {
        return map;
    }
}
