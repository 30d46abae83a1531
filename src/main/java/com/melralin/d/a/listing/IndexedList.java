/*
 * Keeps elements in an ArrayList plus a HashMap from each element's keyOf value to its position.
 * Mutators keep the map exact where no other element's position can shift. Otherwise they set
 * indexStale, and the next indexOfKey rebuilds the map in one pass. Iterators and addAll(int, ...)
 * write through to the backing list, so they rely on that flag being set first.
 */
package com.melralin.d.a.listing;

import com.melralin.util.ObjectUtils;
import com.google.common.collect.Iterators;
import com.google.common.collect.ForwardingList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

/**
 * A list that also maps each element's key to its position. The key map is
 * updated for appends and tail removals and rebuilt lazily otherwise.
 */
public abstract class IndexedList<K, V> extends ForwardingList<V> implements RandomAccess {
	final List<V> items = new ArrayList<>();
	
	public abstract K keyOf(V value);
	
	@Override
	protected final List<V> delegate() {
		return (items);
	}
	
//Collection
	
	@Override
	public boolean add(V value) {
		// The new element lands at index size(), so its position is recorded before the append; if
		// two elements share a key, the later one wins.
		if(!(indexStale)) {
			(indexByKey).put(this.keyOf(value), Integer.valueOf(this.size()));
		}
		return super.add(value);
	}
	
//List
	
	@Override
	public void add(int index, V value) {
		// An insertion before the end shifts later positions, so the map is abandoned until the
		// next lookup.
		indexStale = true;
		super.add(index, value);
	}
	
//Collection
	
	@Override
	public void clear() {
		// Clearing while stale skips the map, because indexOfKey replaces it wholesale anyway.
		if(!(indexStale)) {
			(indexByKey).clear();
		}
		super.clear();
	}
	
//List
	
	@Override
	public V remove(int index) {
		// Only removing the last element leaves other positions intact. For example, with [a,b,c],
		// remove(2) drops c's key, while remove(0) marks the map stale and the next lookup maps b
		// to 0 and c to 1.
		if((indexStale) || (index != (this.size()-1))) {
			indexStale = true;
		}
		else {
			(indexByKey).remove(this.keyOf((this).get(index)));
		}
		return super.remove(index);
	}
	
	@Override
	public V set(int index, V value) {
		// Positions do not move on set, so only a changed key needs an update; an equal key keeps
		// its existing entry.
		if(!(indexStale)) {
			K old = this.keyOf((this).get(index));
			K nu = this.keyOf(value);
			if((!(ObjectUtils.objectsEqual(old, nu)))) {
				(indexByKey).remove(old);
				(indexByKey).put(nu, Integer.valueOf(index));
			}
		}
		return super.set(index, value);
	}
	
	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public ListIterator<V> listIterator() {
		return (this.listIterator(0));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public ListIterator<V> listIterator(int index) {
		// The returned iterator works on the backing list directly, so its add and set bypass the
		// key map.
		ListIterator<V> inner = (((items).listIterator(index)));
		return new IndexedIterator<K, V>(this, inner);
	}
	
	@Override
	public Iterator<V> iterator() {
		return (this.listIterator());
	}
	
//Collection
	
	@Override
	public boolean retainAll(Collection<?> clazz) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean removeAll(Collection<?> collection) {
		// Removal goes through the iterator, whose remove throws UnsupportedOperationException, so
		// this throws as soon as an element in the collection is found.
		return Iterators.removeAll(this.iterator(), collection);
	}
	
	@Override
	public boolean addAll(Collection<? extends V> collection) {
		// Routes each element through add(V), so the map stays current for these appends.
		return Iterators.addAll(this, collection.iterator());
	}
	
//List
	
	@Override
	public boolean addAll(int index, Collection<? extends V> iterable) {
		boolean mutated = (false);
		// The flag is set before inserting because the iterator's add does not update the map.
		indexStale = true;
		ListIterator<V> it = (this.listIterator(index));
		// mutated becomes true in the update clause, so the result is true exactly when the
		// collection had at least one element.
		for(Iterator<? extends V> subit = (((iterable).iterator())); (((subit).hasNext())); mutated = true) {
			(it).add((((subit).next())));
		}
		return mutated;
	}
	
	public final int indexOfKey(K key) {
		// The rebuild scans upward from index 0, so when keys repeat, the highest position wins.
		if(indexStale) {
			Map<K, Integer> newIndex = new HashMap<>();
			for(int i = (0); (i<(this.size())); ++i) {
				K indexedKey = this.keyOf((this).get(i));
				(newIndex).put(indexedKey, Integer.valueOf(i));
			}
			indexByKey = newIndex;
			indexStale = false;
		}
		Integer value = (((indexByKey).get(key)));
		return (value == null)?(-1):(((value).intValue()));
	}
	
	public final V getByKey(K key) {
		int index = (this.indexOfKey(key));
		// The bounds check returns null for an absent key instead of calling get(-1).
		return (index >= 0 && index<(this.size()))?(this.get(index)):(null);
	}
	
	/**
	 * Valid only while indexStale is false; indexOfKey swaps in a fresh map rather than clearing
	 * this one.
	 */
	Map<K, Integer> indexByKey = new HashMap<>();
	
	private boolean indexStale = (false);
}
