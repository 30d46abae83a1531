/*
 * Exposes a movable window of positions over an ElementList and loads entries lazily around each
 * position that is read. setWindow moves the window or changes its length and tells
 * ChangeListeners and observers what changed. getItem fetches nearby entries by the key that
 * keyFor builds from an absolute position and caches them in pages. Subclasses supply keyFor.
 */
package com.melralin.d.a.listing;

import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.cache.ListEntry;
import com.melralin.util.WeakSet;
import com.google.common.collect.MapMaker;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class WindowedList<T extends ListItem> extends ObserverBase {
	final WeakSet<ChangeListener> listeners = new WeakSet<ChangeListener>();
	
	/**
	 * Keys are absolute positions, offset plus window index, so loaded entries remain usable after
	 * setWindow moves the offset; this class only adds to the map.
	 */
	public Map<Long, ListEntry<T>> pages = new MapMaker().concurrencyLevel(1).makeMap();
	
	public long offset;
	
	public int itemCount;
	
	private final ElementList<T> source;
	
	public WindowedList(ElementList<T> source1) {
		source = (source1);
	}
	
	/**
	 * Moving the offset resets everything with one onAllChanged; with the same offset, only the
	 * tail changes and a same-size call does nothing. Example: with itemCount 10,
	 * setWindow(sameOffset, 14) sends onInserted(10,4), and then setWindow(sameOffset, 6) sends
	 * onRemoved(6,8).
	 */
	public final void setWindow(long offset1, int size) {
		if((offset) != (offset1)) {
			offset = (offset1);
			itemCount = (size);
			final List<ChangeListener> listers = (((new LinkedList<ChangeListener>())));
			for(ChangeListener lien : (listeners)) {
				(listers).add(lien);
			}
			for(ChangeListener lien : (listers)) {
				(lien).onAllChanged();
			}
			dispatchChanged();
		}
		else if(itemCount < (size)) {
			int insStart = ((itemCount));
			int insCount = (((size)-(itemCount)));
			itemCount = (size);
			notifyInserted(insStart, insCount);
			AppLog.logDebug(("onItemsInserted(fromPosition "+insStart+", itemCount "+insCount+")"));
		}
		else if(itemCount > (size)) {
			int remCount = (((itemCount)-(size)));
			itemCount = (size);
			notifyRemoved(size, remCount);
			AppLog.logDebug(("onItemsRemoved(fromPosition "+size+", itemCount "+remCount+")"));
		}
	}
	
	/// loads the entries up to 30 positions around the index before returning it
	public final T getItem(int index) throws ObservableException {
		// Example: with offset 100, index 5 and itemCount 20, this loop covers absolute positions
		// 100 to 105 and the next covers 119 down to 105; only positions that are absent get
		// fetched.
		for(int i = (Math.max((0), ((index)-(30)))); (i)<=(index); i++) {
			final long realIndex = (((offset)+(i)));
			if(((pages).containsKey(Long.valueOf(realIndex))) == false) {
				final Long key = Long.valueOf(realIndex);
				final String mk = (this.keyFor(((long)(key))));
				final ListEntry<T> arr = ((source).getEntry(mk));
				// Each fetched entry gets a StaleRemover observer for its absolute position, and
				// that observer is also kept in loadingPages.
				final StaleRemover sar = (new StaleRemover(this, ((long)(key))));
				(arr).addObserver(sar);
				(loadingPages).add(sar);
				(pages).put(key, arr);
			}
		}
		// The upper bound is clipped at itemCount minus one, so nothing past the window end is
		// fetched.
		for(int i = (Math.min(((itemCount)-(1)), ((index)+(30)))); (i)>=(index); i--) {
			final long realIndex = (((offset)+(i)));
			if(((pages).containsKey(Long.valueOf(realIndex))) == false) {
				final Long key = Long.valueOf(realIndex);
				final String mk = (this.keyFor(((long)(key))));
				final ListEntry<T> arr = ((source).getEntry(mk));
				final StaleRemover sar = (new StaleRemover(this, ((long)(key))));
				(arr).addObserver(sar);
				(loadingPages).add(sar);
				(pages).put(key, arr);
			}
		}
		long realIndex = (((offset)+(index)));
		// The first loop always includes index itself, so its entry is in pages by this point.
		return (((pages.get(Long.valueOf(realIndex))).getElement()));
	}
	
	/**
	 * Collects each StaleRemover created in getItem; nothing in this class removes them.
	 */
	private Set loadingPages = ((Set)(new HashSet()));
	
	private void notifyInserted(int insStart, int insCount) {
		final List<ChangeListener> listers = (((new LinkedList<ChangeListener>())));
		for(ChangeListener lien : (listeners)) {
			(listers).add(lien);
		}
		for(ChangeListener lien : (listers)) {
			(lien).onInserted(insStart, insCount);
		}
		dispatchChanged();
	}
	
	private void notifyRemoved(int size, int remCount) {
		final List<ChangeListener> listers = (((new LinkedList<ChangeListener>())));
		for(ChangeListener lien : (listeners)) {
			(listers).add(lien);
		}
		for(ChangeListener lien : (listers)) {
			(lien).onRemoved(size, remCount);
		}
		dispatchChanged();
	}
	
	/**
	 * Maps an absolute position to the key that is requested from the source.
	 */
	public abstract String keyFor(long index);
	
	/**
	 * Listeners added here receive the insert, remove and all-changed calls made by setWindow.
	 */
	public final void addListener(ChangeListener chuff) {
		(listeners).add(chuff);
	}
}
