/*
 * Mirrors a list held by a server over a ProtocolConnection and notifies ChangeListeners and
 * observers when it changes. Construction sends either requestListAll or, when a Criteria is
 * given, requestListMatching. ListManager then feeds the replies in: listAll or listElements set
 * the state and clear pending, and onListChunk buffers elements until the last chunk and then
 * applies them. Between listings, onListAdd, onListChange and onListRemove patch elements by key,
 * filtering through the criteria when one is present. Most getters register with
 * DependencyTracker.
 */
package com.melralin.d.a.listing;

import com.melralin.AppLog;
import com.melralin.async.DependencyTracker;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.chatlist.list.DescriptorKeys;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.Instances;
import com.melralin.util.JsonUtil;
import com.melralin.util.ObjectUtils;
import com.melralin.util.TriState;
import com.melralin.util.WeakSet;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteList<T extends ListItem> extends ObserverBase implements ObservableListValue {
	/**
	 * Each notify method copies this set into a list before calling out, so a listener that adds
	 * or removes listeners does not disturb the loop.
	 */
	public final WeakSet<ChangeListener> listeners = new WeakSet<ChangeListener>();
	
	/**
	 * IDLE after construction and after reset, and onListChunk ignores chunks while IDLE; the FULL
	 * or PARTIAL value set by ListManager decides how the last chunk is applied.
	 */
	int state = (ConversationCursor.IDLE);
	
	/**
	 * Current contents; a full listing replaces them wholesale, and every other message patches
	 * them by key.
	 */
	private ListBuffer elements = (new ListBuffer(this));
	
	/// elements received in the current listing, not yet applied
	ListBuffer pending = (new ListBuffer(this));
	
	/// true until a complete listing has been applied
	private boolean stale = (true);
	
	private final ProtocolConnection sender;
	
	/**
	 * True from sending requestListAll until a listAll message arrives.
	 */
	boolean listAllRequested;
	
	/**
	 * When present, requests use requestListMatching and every incoming element is filtered
	 * through matchElement.
	 */
	Optional<Criteria<T>> criteria = Optional.absent();
	
	/**
	 * Replaced by each listElements message and passed to matchElement as its cookie argument.
	 */
	String cookie;
	
	/**
	 * Every field that requestList reads is assigned before it runs, because the request is sent
	 * from inside the constructor.
	 */
	public RemoteList(ListDescriptor listType1, ListKey type1, ProtocolConnection sender1, Class<T> elementClass1, Optional<Criteria<T>> criteria1) {
		listType = (listType1);
		elementType = (type1);
		elementClass = (elementClass1);
		criteria = (criteria1);
		cookie = ("").toString();
		sender = (sender1);
		listAllRequested = (false);
		requestList();
	}
	
	public RemoteList(ListDescriptor listType1, ListKey type1, ProtocolConnection sender1, Class<T> elementClass1) {
		this(listType1, type1, sender1, elementClass1, Optional.<Criteria<T>>absent());
	}
	
	@Override
	public final Object getItem(int index) throws ObservableException {
		return (this.getElement(index));
	}
	
	@Override
	public final Object get2() throws ObservableException {
		return (this.getElements());
	}
	
	/**
	 * Called by ListManager on disconnect. Listeners hear onAllChanged only on the first reset
	 * after a listing was applied, since stale then stays true until the next full listing.
	 * elements is kept, so readers still see the old contents while stale.
	 */
	public final void reset() {
		state = (ConversationCursor.IDLE);
		pending = (new ListBuffer(this));
		if(!(stale)) {
			stale = (true);
			notifyAllChanged();
		}
		if(((criteria).isPresent())) {
			/// a criteria on a list attribute is not requested again
			if((((criteria).get()).isListAttribute())) {
				return;
			}
			((criteria).get()).refreshCookie();
		}
		requestList();
	}
	
	@Override
	public final boolean isPending() throws ObservableException {
		// Registers this list as a dependency before reporting stale.
		DependencyTracker.collect(this);
		return (stale);
	}
	
	private void requestList() {
		// When criteria.isPresent() holds, the request carries the criteria's cookie and attributes;
		// otherwise the whole list for listType is asked for.
		if((((criteria).isPresent()))) {
			// The type here comes from elementType, while requestListAll takes it from listType.
			final ProtocolMessage req = (new ProtocolMessage(("requestListMatching"), new JSONObject()));
			try {
				if(((criteria).isPresent())) {
					((req).body).put(("type"), (((elementType).type)));
					Criteria<T> crit = ((criteria).get());
					((req).body).put(("cookie"), ((crit).cookie));
					// Each attribute becomes a key of the criteria object; onListChange checks
					// unknown elements against the same map.
					Map<String, Object> attrs = ((crit).getAttributes());
					JSONObject critObj = ((new JSONObject()));
					for(Map.Entry<String, Object> entry : ((attrs).entrySet())) {
						Object obj = ((entry).getValue());
						(critObj).put((((entry).getKey())), obj);
					}
					((req).body).put(("criteria"), critObj);
				}
			}
			catch(JSONException jx) {
				// A JSON failure is only logged, and the request is still sent with whatever
				// fields were set.
				AppLog.logError(jx);
			}
			(sender).send(req);
		}
		else {
			listAllRequested = (true);
			final ProtocolMessage req = (new ProtocolMessage(("requestListAll"), new JSONObject()));
			try {
				((req).body).put(("type"), (((listType).type)));
				((req).body).putOpt(("id"), (((elementType).value)));
			}
			catch(JSONException jx) {
				AppLog.logError(jx);
			}
			(sender).send(req);
		}
	}
	
	/**
	 * Drops chunks that arrive while IDLE, with a warning. Each chunk's elements are parsed into
	 * new instances, marked YES and appended to pending. Only the chunk with last set to true
	 * applies pending to elements, in the way that criteria and state select.
	 */
	public final void onListChunk(JSONObject data) {
		if(state == (ConversationCursor.IDLE)) { 
			AppLog.logWarning(("received listChunk without being triggered!"));
		}
		else {
			// last defaults to false, so a chunk without it leaves elements untouched.
			final boolean done = (((data).optBoolean((("last")), (false))));
			final JSONArray elemList = (((data).optJSONArray(("elements"))));
			for(int i = (0); (i<((elemList).length())); i++) {
				T elem = Instances.newInstance(this.elementClass);
				(elem).fromJson(((elemList).optJSONObject(i)));
				(elem).setState(TriState.YES);
				(pending).add(elem);
			}
			if((done)) {
				if(((criteria).isPresent())) {
					Criteria<T> crit = ((criteria).get());
					if(state == (ConversationCursor.FULL)) {
						// An empty elements buffer is reused. The contents are rebuilt from the
						// pending elements that match, with one onAllChanged for the whole swap.
						// pending itself is kept until the next listAll or listElements empties
						// it.
						if(((elements).size())>(0)) {
							elements = (new ListBuffer(this));
						}
						for(T e : (Iterable<T>)(pending)) {
							if((((crit).matchElement(e, this.cookie)) == (FilterResult.MATCH))) {
								(elements).add(e);
							}
						}
						// Clearing stale here ends the pending state that readers see through
						// isPending.
						stale = (false);
						notifyAllChanged();
					}
					else if(state == (ConversationCursor.PARTIAL)) {
						// In a partial listing with criteria, a matching element replaces or
						// appends by key, NO_MATCH removes any held copy, and any other result
						// leaves the element as it is.
						for(T e : (Iterable<T>)(pending)) {
							int idx = ((elements).indexOfKey((((e).getKey()))));
							int fr = (((crit).matchElement(e, this.cookie)));
							if((fr) == (FilterResult.MATCH)) {
								if((idx)!=(-(1))) {
									replaceAt(idx, e);
								}
								else {
									(elements).add(e);
									// The appended element is now the last one, so its position is
									// size minus one.
									notifyInserted(((((elements).size()))-(1)), 1);
								}
							}
							else if((fr) == (FilterResult.NO_MATCH)) {
								if((idx)!=(-(1))) {
									(elements).remove(idx);
									notifyRemoved(idx);
								}
							}
						}
					}
				}
				else if(state == (ConversationCursor.FULL)) {
					// Without criteria, a full listing takes pending over as elements directly, so
					// a fresh pending buffer is needed for the next listing.
					elements = (pending);
					pending = (new ListBuffer(this));
					stale = (false);
					notifyAllChanged();
				}
				else if(state == (ConversationCursor.PARTIAL)) {
					// Example: elements holds k1, k2, k3 and pending holds k1' and k9. k1'
					// replaces position 0 with onChanged(0,1) if it differs, and k9 is appended
					// with onInserted(3,1).
					for(T e : (Iterable<T>)(pending)) {
						int idx = ((elements).indexOfKey((((e).getKey()))));
						if((idx)!=(-(1))) {
							replaceAt(idx, e);
						}
						else {
							(elements).add(e);
							notifyInserted(((((elements).size()))-(1)), 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Applies updates to held elements by key. Each update goes into the object returned by copy()
	 * on the held element, and the result then passes through replaceAt, which compares it with
	 * the stored one.
	 */
	public final void onListChange(JSONObject data) {
		final JSONArray elemList = (((data).optJSONArray(("elements"))));
		if((((criteria).isPresent()))) {
			/// elements not held yet are requested when they match the criteria
			JSONArray request = ((new JSONArray()));
			Criteria<T> criteria2 = ((criteria).get());
			for(int i = (0); (i) < ((elemList).length()); i++) {
				JSONObject elemData = (((elemList).optJSONObject(i)));
				// The key comes from DescriptorKeys.keyFrom on the raw JSON, since no element
				// instance exists for it yet.
				String key = DescriptorKeys.keyFrom(elemData, this.elementClass);
				int found = ((elements).indexOfKey(key));
				if((found >= 0 && found<(((elements).size())))) {
					T lu = (T)(((ListItem)((elements).get(found))).copy());
					JSONObject elemData2 = (((elemList).optJSONObject(i)));
					(lu).fromJson(elemData2);
					// The updated element is filtered again: MATCH replaces it, NO_MATCH removes
					// it, and any other result leaves the held one in place.
					int newState = ((criteria2).matchElement(lu, this.cookie));
					if((newState) == (FilterResult.MATCH)) {
						replaceAt(found, (lu));
					}
					else if((newState) == (FilterResult.NO_MATCH)) {
						(elements).remove(found);
						notifyRemoved(found);
					}
				}
				else {
					// A key that is not held is requested only when its JSON matches the criteria
					// attributes; all such keys go out in a single requestListElements.
					if(JsonUtil.matchesMap(elemData, ((criteria2).getAttributes()))) {
						(request).put((((listType).toJson(key))));
					}
				}
			}
			if(((request).length())>(0)) {
				ProtocolMessage rlm = (new ProtocolMessage(("requestListElements"), new JSONObject()));
				try {
					((rlm).body).put(("elements"), request);
					((rlm).body).put(("type"), (((listType).type)));
				}
				catch(JSONException jx) {
					// Unlike requestList, a JSON failure here throws IllegalStateException and
					// nothing is sent.
					throw new IllegalStateException(jx);
				}
				(sender).send(rlm);
			}
		}
		else {
			// Without criteria, changes to keys that are not held are ignored; held elements are
			// updated and marked YES.
			for(int i = (0); (i) < ((elemList).length()); i++) {
				JSONObject elemData = (((elemList).optJSONObject(i)));
				String key = DescriptorKeys.keyFrom(elemData, this.elementClass);
				int found = ((elements).indexOfKey(key));
				if((found >= 0 && found<(((elements).size())))) {
					T lu = (T)(((ListItem)((elements).get(found))).copy());
					JSONObject elemData2 = (((elemList).optJSONObject((i))));
					(lu).fromJson(elemData2);
					(lu).setState(TriState.YES);
					replaceAt((found), (lu));
				}
			}
		}
	}
	
	/**
	 * Replaces only when found is in range and objectsEqual says the new element differs, so an
	 * identical update fires nothing; returns whether listeners were notified.
	 */
	private boolean replaceAt(int found, T lu) {
		final boolean retval;
		if(((found >= 0) && (found<(((elements).size())))) && (!(ObjectUtils.objectsEqual(lu, ((elements).get(found)))))) {
			(elements).set(found, lu);
			final List<ChangeListener> listersCopy = (((new LinkedList<ChangeListener>())));
			for(ChangeListener lien : (listeners)) {
				(listersCopy).add(lien);
			}
			for(ChangeListener lien : listersCopy) {
				(lien).onChanged(found, (1));
			}
			dispatchChanged();
			retval = (true);
		}
		else {
			retval = (false);
		}
		return (retval);
	}
	
	/**
	 * Appends new keys and replaces existing ones, counting the appends so that one onInserted at
	 * the end covers them all.
	 */
	public final void onListAdd(JSONObject data) {
		JSONArray elemList = (((data).optJSONArray(("elements"))));
		int added = (0);
		for(int i = (0); (i)<(((elemList).length())); i++) {
			T elem = Instances.newInstance(this.elementClass);
			JSONObject elemData = (((elemList).optJSONObject(i)));
			(elem).fromJson(elemData);
			(elem).setState(TriState.YES);
			final String key = (((elem).getKey()));
			final int found = (((elements).indexOfKey(key)));
			// With criteria, a new element is added only on MATCH, and an existing one that now
			// gives NO_MATCH is removed at once.
			if(((criteria).isPresent())) {
				Criteria<T> c = ((criteria).get());
				if(found == (-(1))) {
					final int newState = ((c).matchElement(elem, this.cookie));
					if((newState) == (FilterResult.MATCH)) {
						(elements).add(elem);
						added += (1);
					}
				}
				else {
					final int newState = ((c).matchElement(elem, this.cookie));
					if((newState) == (FilterResult.MATCH)) {
						AppLog.logWarning(("Add of existing element"));
						replaceAt(found, elem);
					}
					else if((newState) == (FilterResult.NO_MATCH)) {
						(elements).remove(found);
						notifyRemoved(found);
					}
				}
			}
			else {
				if(found == (-(1))) {
					(elements).add(elem);
					added += (1);
				}
				else {
					AppLog.logWarning(("Add of existing element"));
					replaceAt(found, elem);
				}
			}
		}
		if(((added)>(0))) {
			// Example: with five elements held and two appended, size is seven and listeners get
			// onInserted(5,2).
			notifyInserted(((((elements).size()))-(added)), added);
		}
	}
	
	/**
	 * Skips keys that are not held. Each removal sends onRemoved at its own position, so later
	 * lookups in the same message see the already shortened list.
	 */
	public final void onListRemove(JSONObject data) {
		JSONArray elemList = (((data).optJSONArray(("elements"))));
		for(int i = (0); (i)<(((elemList).length())); i++) {
			JSONObject elemData = (((elemList).optJSONObject(i)));
			String key = DescriptorKeys.keyFrom(elemData, this.elementClass);
			int found = ((elements).indexOfKey(key));
			if(found != (-(1))) {
				(elements).remove(found);
				notifyRemoved(found);
			}
		}
	}
	
//ObservableListValue
	
	@Override
	public final int size() throws ObservableException {
		DependencyTracker.collect(this);
		return (((elements).size()));
	}
	
	/**
	 * An out-of-range index yields a new placeholder instance in state NO instead of throwing.
	 */
	public final T getElement(int index) throws ObservableException {
		DependencyTracker.collect(this);
		T retval;
		if((index >= 0 && index<(this.size())))
			retval = ((T)(((elements).get(index))));
		else{
			T tmpl = Instances.newInstance(this.elementClass);
			(tmpl).setState(TriState.NO);
			retval = tmpl;
		}
		return (retval);
	}
	
	public final T getElementByKey(String key) throws ObservableException {
		DependencyTracker.collect(this);
		return (this.findElement(key));
	}
	
	/**
	 * Registers a dependency only through isPending, and only on a miss. A missing key yields a
	 * new instance in MAYBE while the list is stale, and in NO once a listing has been applied.
	 */
	public final T findElement(String key) {
		T elem = ((T)(((elements).getByKey(key))));
		if((elem) == null) {
			elem = Instances.newInstance(this.elementClass);
			if(((isPending())) == true) {
				(elem).setState(TriState.MAYBE);
			}
			else {
				(elem).setState(TriState.NO);
			}
		}
		return (elem);
	}
	
	public final List<T> getElements() throws ObservableException {
		DependencyTracker.collect(this);
		// Returns a copy, so later updates do not show up in the returned list.
		return ((new ArrayList<T>(elements)));
	}
	
	/**
	 * Tells ChangeListeners first and then observers through dispatchChanged; notifyRemoved and
	 * notifyAllChanged follow the same pattern.
	 */
	private void notifyInserted(int index, int count) {
		final List<ChangeListener> listersCopy = (((new LinkedList<ChangeListener>())));
		for(ChangeListener lien : (listeners)) {
			(listersCopy).add(lien);
		}
		for(ChangeListener lien : (listersCopy)) {
			(lien).onInserted(index, count);
		}
		dispatchChanged();
	}
	
	private void notifyRemoved(int found) {
		final List<ChangeListener> listersCopy = (((new LinkedList<ChangeListener>())));
		for(ChangeListener lien : (listeners)) {
			(listersCopy).add(lien);
		}
		for(ChangeListener lien : (listersCopy)) {
			(lien).onRemoved(found, (1));
		}
		dispatchChanged();
	}
	
	private void notifyAllChanged() {
		final List<ChangeListener> listersCopy = (((new LinkedList<ChangeListener>())));
		for(ChangeListener lien : (listeners)) {
			(listersCopy).add(lien);
		}
		for(ChangeListener lien : listersCopy) {
			(lien).onAllChanged();
		}
		dispatchChanged();
	}
	
	/**
	 * Passed to Instances.newInstance for parsed elements and for placeholders, and to
	 * DescriptorKeys.keyFrom.
	 */
	private final Class<T> elementClass;
	
	/**
	 * Supplies the type for requestListAll and requestListElements and builds requested keys
	 * through toJson.
	 */
	private final ListDescriptor listType;
	
	/**
	 * Its type goes into requestListMatching, and its value into requestListAll as id, which
	 * putOpt omits when null.
	 */
	private final ListKey elementType;
}
