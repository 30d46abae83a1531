package com.melralin.d.lists;

import com.melralin.async.DependencyTracker;
import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.a.listing.ObserverBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class which transforms a list of keys into an List of values.
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 */
public abstract class MappedListProvider<K, V> extends ObserverBase implements
		ObservableValue<List<V>>
{
	final ObservableValue<List<K>> keysSource;
	final Observer changeListener;
	private final Observer refreshListener;
	Map<K, ObservableValue<V>> valueCache;
	ArrayList<V> values;
	boolean dirty;
	boolean loading;
	private final Runnable computeTask;
	final Runnable rebuildTask;

	@Override
	public List<V> get2()
			throws ObservableException
	{
		// The caller is registered as dependent before any recompute, so a later refresh reaches
		// it.
		DependencyTracker.collect(this);
		// values is rebuilt only on a read while loading is set; otherwise the last list is
		// returned unchanged.
		if (this.loading)
		{
			DependencyTracker.untracked(this.computeTask);
		}
		return this.values;
	}

	public MappedListProvider(final ObservableValue<List<K>> keysSource)
	{
		this.changeListener = new ValueChangeListener(this);
		this.refreshListener = new RefreshListener(this);
		this.valueCache = new HashMap<K, ObservableValue<V>>();
		this.values = new ArrayList<V>();
		// Both flags start set so the first read builds valueCache and then values.
		this.dirty = true;
		this.loading = true;
		this.computeTask = new ComputeValuesTask(this);
        this.rebuildTask = new RebuildKeysTask(this);
        this.keysSource = keysSource;
        // Only the key list is observed here; observers on individual values are attached when
        // valueCache is rebuilt.
        this.keysSource.addObserver(this.refreshListener);
    }

	final void refresh()
	{
		// Observers are notified once, and further invalidations before the next recompute change
		// nothing.
		if (!this.loading)
		{
			this.loading = true;
			this.dispatchChanged();
		}
	}

	/**
	 * Called whenever a new value is needed
	 *
	 * @param key the key to find
	 * @return an observable value for the given key
	 */
	public abstract ObservableValue<V> createValue(K key);
}
