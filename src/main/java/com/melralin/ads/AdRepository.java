/*
 * Builds a ListRepository over the protocol connection with three registered list descriptors, ad,
 * global and offer, and exposes typed lookups on it. Ads are read by id or watched through a
 * filter. Globals are read from a list fetched once in the constructor. Analytics events go out
 * through the same repository's session.
 */
package com.melralin.ads;

import com.melralin.chatlist.list.DescriptorRegistry;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListKey;
import com.melralin.chatlist.list.ListRepository;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.a.cache.ElementList;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.AttachmentItem;

import java.util.ArrayList;
import java.util.List;

public class AdRepository {
  public final ListRepository adStore;
  protected final ElementList<AttachmentItem> globalCache;

  public AdRepository(ProtocolConnection connection, HistorySink history) {
    DescriptorRegistry descriptors = new DescriptorRegistry();
    {
      List<String> keyFields = new ArrayList<String>();
      keyFields.add("id");
      // Ads are keyed by their id field and are listable, with a callToAction mapping to NO_BUTTON
      // registered through putMapping.
      ListDescriptor descriptor = new ListDescriptor("ad", keyFields);
      descriptor.typeOnly = true;
      descriptor.listable = true;
      descriptor.putMapping("callToAction", "NO_BUTTON");
      descriptors.register(descriptor);
    }

    {
      List<String> keyFields = new ArrayList<String>();
      keyFields.add("name");
      ListDescriptor descriptor = new ListDescriptor("global", keyFields);
      descriptor.typeOnly = true;
      // Globals are keyed by name instead of id and are the only descriptor registered as not
      // listable.
      descriptor.listable = false;
      descriptors.register(descriptor);
    }

    {
      List<String> keyFields = new ArrayList<String>();
      keyFields.add("id");
      ListDescriptor descriptor = new ListDescriptor("offer", keyFields);
      descriptor.typeOnly = true;
      descriptor.listable = true;
      descriptors.register(descriptor);
    }

    // All three descriptors are registered before the registry is handed to the repository here.
    this.adStore = new ListRepository(connection, descriptors, history);
    // Calls get() once during construction and keeps the resulting list, so every later getGlobal
    // call reads from this same object instead of fetching the list again.
    this.globalCache = (ElementList) adStore.getList(new ListKey("global"), AttachmentItem.class).get();
  }

  public void sendEvent(AnalyticsEvent event) {
    // Only the event's payload message, as filled by its putField calls, is sent; the event object
    // itself is not kept.
    this.adStore.session.send(event.payload);
  }

  public Ad getAd(String id) throws ObservableException {
    ListKey key = new ListKey("ad");
    // Looks the element up in the ad list through that list's id key field.
    return this.adStore.getElement(key, id, Ad.class);
  }

  public ObservableListValue<Ad> watchAds(AdTargetFilter query) {
    ListKey key = new ListKey("ad");
    return this.adStore.getListMatching(key, Ad.class, query);
  }

  public AttachmentItem getGlobal(String name) throws ObservableException {
    // Reads from the list captured in the constructor, keyed by name; get() can throw
    // ObservableException.
    return globalCache.getEntry(name).get();
  }
}
