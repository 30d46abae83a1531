/*
 * A set of non-null objects held only weakly as WeakHashMap keys that share one marker value, so
 * an element disappears once nothing else references it.
 */
package com.melralin.util;


import com.google.common.base.Preconditions;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class WeakSet<T> implements Iterable<T>
{
	private static final Object PRESENT;
	public final WeakHashMap<T, Object> map;

	public WeakSet()
	{
		this.map = new WeakHashMap<T, Object>(0);
	}

	public final void add(T t)
	{
		Preconditions.checkNotNull(t);
        this.map.put(t, WeakSet.PRESENT);
	}

	public final void remove(T t)
	{
        this.map.remove(t);
	}

	@Override
	public final Iterator<T> iterator()
	{
		// The key-set iterator is fail-fast: adding or removing during iteration throws
		// ConcurrentModificationException.
		return this.map.keySet().iterator();
	}

    static
	{
		PRESENT = new Object();
	}
}
