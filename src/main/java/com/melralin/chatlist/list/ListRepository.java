/*
 * Gives callers one place to read remote lists. A single connection and descriptor registry feed
 * three backends: the ListManager of live RemoteLists, a ListSyncManager of cached ElementLists
 * (which also receives the history sink), and a SparseListDispatcher of sparse lists. getElement
 * tries them in that order. getListView and getListMatching create a RemoteList on first request
 * and register it with the ListManager.
 */
package com.melralin.chatlist.list;

import com.melralin.AppLog;
import com.melralin.d.a.cache.MapDelegate;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.a.cache.ListEntry;
import com.melralin.d.a.cache.ListSyncManager;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.CriteriaList;
import com.melralin.d.a.listing.ListManager;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.messages.ProtocolConnection;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.sparselist.SparseList;
import com.melralin.sparselist.SparseListDispatcher;
import com.melralin.util.MainThreadExecutor;
import com.google.common.base.Optional;

import java.util.Map;

public final class ListRepository {
	public  final ProtocolConnection session;
	public  final ListManager registry;
	private final DescriptorRegistry descriptorRegistry;
	private final ListSyncManager listLoader;
	public 	final SparseListDispatcher mapLoader;
	
	public ListRepository(final ProtocolConnection session, final DescriptorRegistry descriptorRegistry, final HistorySink history) {
		this.session = session;
		this.descriptorRegistry = descriptorRegistry;
		this.registry = new ListManager(session, descriptorRegistry);
		this.listLoader = new ListSyncManager(session, descriptorRegistry, MainThreadExecutor.create(), history);
		this.mapLoader = new SparseListDispatcher(session, descriptorRegistry, MainThreadExecutor.create());
	}
	
	@SuppressWarnings("unchecked")
	public final <T extends ListItem> T getElement(final ListKey key, final String keyValue, final Class<T> listItemClass) throws ObservableException {
		// Both lookups run before the branch. A live list wins over a sparse one when both exist
		// for the same key.
		final RemoteList<T> observableList = this.registry.listsByType.get(key);
		final SparseList<T> observableMap = mapLoader.sparseLists.get(key);
		ListItem output;
		
		if (observableList != null) {
			output = observableList.getElementByKey(keyValue);
		} else if (observableMap != null) {
			output = observableMap.getElement(keyValue);
		} else {
			// With no cached list, a new entry in the QUEUED state is read instead of returning
			// null, so what the caller gets then depends on ListEntry.get2.
			final Optional<ElementList<T>> loadedList = this.listLoader.getList(key, listItemClass);
			// When the cached list has no value, an empty entry still waiting for its data (QUEUED) is read
			// instead.
			final ListEntry<T> entry = loadedList.isPresent() ? loadedList.get().getEntry(keyValue) : new ListEntry<T>(MapDelegate.QUEUED, listItemClass);
			output = entry.get2();
		}
		
		return (T) output;
	}
	
	public final <T extends ListItem> Optional<ElementList<T>> getList(final ListKey key, final Class<T> listItemClass) {
		return  this.listLoader.getList(key, listItemClass);
	}
	
	/**
	 * Returns the RemoteList registered under key and creates one on the first call. For a type
	 * whose descriptor is not listable it returns null and registers nothing; getDescriptor throws
	 * IllegalStateException for an unregistered type.
	 */
	public final <T extends ListItem> ObservableListValue<T> getListView(final ListKey key, final Class<T> listItemClass) {
		RemoteList<T> observableList = this.registry.listsByType.get(key);
		
		if (observableList == null) {
			final ListDescriptor descriptor = this.registry.typeRegistry.getDescriptor(key.type);
			if (descriptor == null) {
				AppLog.logDebug("Returning empty list in response to request for invalid list type %s", key.type);
				observableList = null;
			}
			else if (!descriptor.listable) {
				AppLog.logDebug("Attempted to request all elements for map-only list type %s", key.type);
				observableList = null;
			} else {
				observableList = new RemoteList<T>(descriptor, key, this.registry.sender, listItemClass);
				// Storing the list under key means later getListView and getElement calls find
				// this same instance.
				this.registry.listsByType.put(key, observableList);
			}
		}
		return observableList;
	}
	
	/**
	 * Returns a list already being watched for this key and criteria if there is one. Otherwise,
	 * criteria that are not list attributes are applied locally over an existing RemoteList
	 * through a CriteriaList. In every other case a new RemoteList is built, with the criteria
	 * passed as an Optional that is absent when criteria is null.
	 */
	public final <T extends ListItem> ObservableListValue<T> getListMatching(final ListKey key, final Class<T> listItemClass, final Criteria<T> criteria) {
		
		final ListManager registry = this.registry;
		final Map<Criteria,ObservableListValue> watchedLists = registry.watchers.get(key);
		final KeyedCriteria editKey = new KeyedCriteria(key, criteria );
		// watchers is keyed by ListKey and then by Criteria. If key has no map, no existing view
		// can match and a new one is built.
		ObservableListValue<T> out = watchedLists != null ? watchedLists.get(editKey.criteria) : null;

		if (out == null) {
			// Local filtering needs the full list to be loaded already. If it is not, control
			// falls through to building a remote list.
			if (criteria != null && !criteria.isListAttribute()) {
				@SuppressWarnings("unchecked")
                final RemoteList<T> list = (RemoteList<T>)registry.listsByType.get(key);
				if (list != null) {
					@SuppressWarnings("unchecked")
                    final CriteriaList<T> editable = new CriteriaList<T>( registry, list, criteria );
					registry.register(editKey, editable);
					return editable;
				}
			}
			final ListDescriptor descriptor = registry.typeRegistry.getDescriptor(key.type);
			if (descriptor == null) {
				throw new IllegalStateException("Attempted to invoke requestListMatching with invalid list type " + key.type);
			}
			else if (criteria == null && !descriptor.listable) {
				throw new IllegalArgumentException("Attempted to request all elements for map-only list type " + key.type);
			} else {
				out = new RemoteList<T>(descriptor, key, registry.sender, listItemClass, Optional.fromNullable(criteria));
				registry.register(editKey, out);
			}
		}
		return out;
	}
}
