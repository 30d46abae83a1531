/*
 * Marks which sticker packs the user already owns. evaluate collects the externalId of every
 * OwnedStickerPack from the fragment repository's getChatEvents into a set. It then sets each
 * listed pack's splatState to whether that pack's item id is in the set. StickerPackListUpdater
 * starts it when packs are added, and the fragment stops it on destroy.
 */
package com.melralin.ui.appdetails;

import com.melralin.model.OwnedStickerPack;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.o.model.StickerPack;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class OwnedStateLoader extends ObservableMonitor {

    final StickerPackListFragment fragment;

    OwnedStateLoader(StickerPackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void evaluate() throws ObservableException {
        List chatEvents = (List)this.fragment.repository.getChatEvents().get2();
        HashSet set = new HashSet();
        Iterator it = chatEvents.iterator();
        while(it.hasNext()) {
            OwnedStickerPack ownedStickerPack = (OwnedStickerPack)it.next();
            set.add(ownedStickerPack.externalId);
        }

        it = this.fragment.stickerPacks.iterator();
        while(it.hasNext()) {
            StickerPack stickerPack = (StickerPack)it.next();
            boolean value = set.contains(stickerPack.getItemId());
            stickerPack.splatState.set(Boolean.valueOf(value));
        }
    }

}
