/*
 * List loader that offers up to three store sticker packs the user does not own yet, for the
 * picker's tab bar. The constructor registers a ShopFrontListener under a random request id and
 * then requests the shop content. The listener puts the reply into pendingResponses. compute reads
 * that reply, updates picker.newContentAvailable, parses the packs and filters out owned ones.
 * dispose drops the listener once a reply has arrived.
 */
package com.melralin.ui;

import com.google.common.base.Optional;
import com.melralin.model.OwnedStickerPackFilter;
import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.OwnedStickerPack;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.ShopFrontListener;
import com.melralin.messages.Listener;
import com.melralin.services.ServiceUtils;
import com.melralin.o.model.CarouselEntry;
import com.melralin.o.model.HomeContent;
import com.melralin.o.model.StickerPack;
import com.melralin.util.MutableValue;
import com.melralin.util.ObservableValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class StickerTabsLoader extends ListLoader<CarouselEntry> {
  private final MutableValue<Optional<JSONObject>> pendingResponses;
  final EmoticonStickerPager picker;
  private Listener listener;

  StickerTabsLoader(EmoticonStickerPager picker) {
    super();

    // Starts absent, so compute returns an empty list until a reply has been stored.
    this.pendingResponses = new MutableValue(Optional.absent());
    this.picker = picker;

    // A fresh UUID per loader ties the reply to this request.
    String requestId = UUID.randomUUID().toString();
    ShopFrontListener listener = new ShopFrontListener(requestId, this.pendingResponses);

    // The listener is added before the request goes out, so a reply that comes back quickly
    // already has a listener waiting for it.
    Alaskaki.getMessageStore().addListener(listener);
    Alaskaki.getAdsModel().requestShopContent(requestId);

    this.listener = listener;
  }

  @Override
  protected final List<CarouselEntry> compute() throws ObservableException {
    List<CarouselEntry> packs = new ArrayList();
    Optional pendingResponse = (Optional)this.pendingResponses.get();
    if(pendingResponse.isPresent()) {
      JSONObject result = (JSONObject)pendingResponse.get();
      // An empty reply object yields an empty list.
      if(result.keys().hasNext()) {
        JSONArray jsonArray = result.optJSONArray("newContent");
        // A missing timestamp defaults to 0.
        long timestamp = result.optLong("newContentTs", 0L);
        ServiceUtils.splatCollections(jsonArray, timestamp);
        // After splatCollections runs, the flag records whether the preference set
        // collections_to_splat contains stickerpacks.
        this.picker.newContentAvailable.set(Boolean.valueOf(ServiceUtils.containsInStringSet(Alaskaki.getPreferences(), "stickerpacks", "collections_to_splat")));
        List<StickerPack> parsedPacks = HomeContent.parseStickerPacks(result);
        ObservableListValue stickerpacks = Alaskaki.getAdsModel().getStickerPacks(new OwnedStickerPackFilter());
        // While the owned packs are still pending, the result is empty, although
        // newContentAvailable has already been updated.
        if(!stickerpacks.isPending()) {

          // offer at most three packs the user does not own yet
          for(StickerPack pack: parsedPacks) {
            String uid = pack.getId();
            boolean added = false;

            // A parsed pack counts as owned when some owned pack's externalId equals its id.
            // Example: with parsed [A, B, C, D, E] and B owned, the result is A, C, D.
            for(Iterator iterator = ((List)stickerpacks.get()).iterator(); iterator.hasNext(); ) {
              OwnedStickerPack exist = (OwnedStickerPack)iterator.next();
              if(exist.externalId.equals(uid)) {
                added = true;
                break;
              }
            }

            if(!added) {
              packs.add(new CarouselEntry(pack));
              // The loop stops as soon as the third entry is added.
              if(packs.size() >= 3) {
                break;
              }

            }
          }
        }
      }
    }

    return packs;
  }

  @Override
  public final void dispose() {
    // The listener is removed on the first dispose after a reply has arrived. Later replies no
    // longer update pendingResponses, and compute keeps using the last reply it received.
    if(this.listener != null && ((Optional)this.pendingResponses.get()).isPresent()) {
      Alaskaki.getMessageStore().removeListener(this.listener);
      this.listener = null;
    }

    // The parent's dispose runs even while the listener is still registered.
    super.dispose();
  }
}
