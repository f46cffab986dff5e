/*
 * Keeps at most capacity elements in insertion order, evicting the oldest when a new one arrives
 * at the limit.
 */
package com.zalratec.s.sdk.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoundedList<E> {

	private List<E> items = null;

	private int capacity = 0;

	private BoundedList() {
	}

	public static <E> BoundedList<E> create(int capacity, boolean synchronizedList) {
		BoundedList<E> list = new BoundedList<E>();
		list.capacity = capacity;
		// The wrapper makes single calls atomic; add is synchronized so its size check and
		// removal are not split by another add.
		if (synchronizedList) {
			list.items = Collections.synchronizedList(new ArrayList<E>());
		} else {
			list.items = new ArrayList<E>();
		}
		return list;
	}

	public boolean remove(E o) {
		return items.remove(o);
	}

	public boolean contains(E o) {
		return items.contains(o);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public synchronized boolean add(E e) {
		if (capacity == 0) {
			// A capacity of 0 stores nothing yet reports success.
			return true;
		}
		if (items.size() == capacity) {
			// When full, the oldest element at index 0 is dropped so the size stays at capacity
			// after the add; with capacity 3, a, b, c becomes b, c, d.
			items.remove(0);
		}
		return items.add(e);
	}

	public boolean removeAll(List<E> c) {
		return items.removeAll(c);
	}

	public E get(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

}
