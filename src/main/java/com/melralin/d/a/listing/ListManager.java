/*
 * Routes incoming protocol messages to the RemoteList instances they concern and resets those
 * lists when the connection drops. The constructor registers this object as a listener on the
 * connection. From then on, onMessage maps each message to a ListKey through the registry and
 * hands it to the list stored for that key and to every RemoteList among that key's watchers.
 * dispatchMessage then calls a RemoteList handler or updates the list's state, depending on the
 * message key.
 */
package com.melralin.d.a.listing;

import com.melralin.async.ObservableListValue;
import com.melralin.chatlist.list.DescriptorRegistry;
import com.melralin.chatlist.list.KeyedCriteria;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.ObjectUtils;
import com.google.common.collect.MapMaker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ListManager implements Listener {
	/**
	 * Guava weak values let a RemoteList be collected once nothing else references it, and its
	 * entry then disappears from routing.
	 */
	public final Map<ListKey, RemoteList> listsByType = new MapMaker().weakValues().concurrencyLevel(1).makeMap();
	
	/**
	 * Holds, for each list key, the results registered per criteria; the inner maps created by
	 * register are weak-valued, while this outer map keeps its keys.
	 */
	public final Map<ListKey, Map<Criteria, ObservableListValue>> watchers = new HashMap<>();
	
	public final ProtocolConnection sender;
	
	public final DescriptorRegistry typeRegistry;
	
	public ListManager(ProtocolConnection acon, DescriptorRegistry typeRegistry1) {
		(acon).addListener(this);
		sender = acon;
		typeRegistry = typeRegistry1;
	}
	
	/**
	 * Adds or replaces the result for criteria.criteria under criteria.key and creates that key's
	 * map on first use; registering an equal Criteria again overwrites the earlier result.
	 */
	public final void register(KeyedCriteria criteria, ObservableListValue<? extends ListItem> result) {
		Map<Criteria, ObservableListValue> typeWatchers = (((watchers).get((((criteria).key)))));
		if(typeWatchers != null) {
			(typeWatchers).put((((criteria).criteria)), (((ObservableListValue)(result))));
		}
		else {
			Map<Criteria, ObservableListValue> lll = new MapMaker().weakValues().concurrencyLevel(1).makeMap();
			(lll).put((((criteria).criteria)), (((ObservableListValue)(result))));
			(watchers).put((((criteria).key)), lll);
		}
	}
	
//Listener
	
	@Override
	public final void onMessage(ProtocolMessage mess) {
		// A null message is ignored.
		if(mess != null) {
			ListKey listKey = (((typeRegistry).keyFor(mess)));
			RemoteList list = (listsByType).get(listKey);
			// A key with no live list is skipped here, but its watchers are still served below.
			if(list != null) {
				dispatchMessage(mess, list);
			}
			Map<Criteria, ObservableListValue> witw = (((watchers).get((((listKey))))));
			if(witw != null) {
				for(Map.Entry<Criteria, ObservableListValue> lue : (((witw).entrySet()))) {
					final ObservableListValue clw2 = (lue).getValue();
					// Only RemoteList results receive messages; any other ObservableListValue
					// registered as a watcher is skipped.
					if(clw2 instanceof RemoteList) {
						{
							Object el = ((Object)(clw2));
							RemoteList list2 = (RemoteList)(el);
							if(list2 != null) {
								dispatchMessage(mess, list2);
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public final void onDisconnected() {
		for(ListKey listKey : (((listsByType).keySet()))) {
			(listsByType.get((listKey))).reset();
		}
		// Every RemoteList among the watchers is reset as well, and reset re-sends its request
		// unless its criteria is a list attribute.
		for(Map.Entry<ListKey, Map<Criteria, ObservableListValue>> lists : (((watchers).entrySet()))) {
			for(Map.Entry<Criteria, ObservableListValue> watchedCriteria : (((lists).getValue()).entrySet())) {
				final ObservableListValue result = (watchedCriteria).getValue();
				if(result instanceof RemoteList) {
					{
						Object el = ((Object)(result));
						(((RemoteList)(el))).reset();
					}
				}
			}
		}
	}
	
	/**
	 * Handles each known message key in one branch and ignores unknown keys. listAll and
	 * listElements leave elements alone: they set the state and empty pending, so the chunks that
	 * follow are collected afresh and applied by onListChunk when the last one arrives.
	 */
	private static void dispatchMessage(ProtocolMessage mess, RemoteList list) {
		if(mess==null || list==null) {
			throw new IllegalArgumentException(("message and list need to be non-null"));
		}
		final String action = (((mess).key));
		final JSONObject data = (((mess).body));
		// listAll treats the coming chunks as a full listing and clears listAllRequested.
		// listElements first stores the received cookie. It treats the chunks as full only when
		// that cookie equals the list's criteria cookie, and as partial otherwise.
		if((action).equals(("listAdd"))) {
			(list).onListAdd(data);
		}
		else if((action).equals(("listAll"))) {
			(list).state = (ConversationCursor.FULL);
			(list).pending.clear();
			(list).listAllRequested = (false);
		}
		else if((action).equals(("listChange"))) {
			(list).onListChange(data);
		}
		else if((action).equals(("listChunk"))) {
			(list).onListChunk(data);
		}
		else if((action).equals(("listElements"))) {
			(list).cookie = ((data).optString((("cookie"))));
			/// a reply to our own criteria request replaces the list, anything else is merged
			if(((((list).criteria).isPresent()) && ((ObjectUtils.objectsEqual(((list).cookie), ((((Criteria)(((list).criteria).get())).cookie))))))) {
				(list).state = (ConversationCursor.FULL);
			}
			else {
				(list).state = (ConversationCursor.PARTIAL);
			}
			(list).pending.clear();
		}
		else if((action).equals(("listRemove"))) {
			(list).onListRemove(data);
		}
	}
}
