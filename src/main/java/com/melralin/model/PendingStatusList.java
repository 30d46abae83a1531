/*
 * Supplies the user's sticker packs selected by an OwnedStickerPackFilter, keeping only packs
 * whose TriState falls in the second switch case. isPending reports true while the source list is
 * pending or while any pack's state is MAYBE.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListSource;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class PendingStatusList extends ListSource<OwnedStickerPack> {

	PendingStatusList(UserDataModel userdatamodel, OwnedStickerPackFilter ownedstickerpackfilter) {
		super();
		owner = userdatamodel;
		key = ownedstickerpackfilter;
	}

	@Override
	protected final List<OwnedStickerPack> compute()
		throws ObservableException
	{
        List<OwnedStickerPack> list;
        ObservableListValue packs = owner.getStickerPacks(key);
        // The result is empty while the source reports isPending(), and also as soon as any pack
        // falls into the first switch case.
        if (packs.isPending()) {
            return Collections.emptyList();
        }
        List list1 = (List)packs.get();
        // Sized to the source list, which is the most entries the filter can keep.
        list = new ArrayList(list1.size());
        boolean flag = false;
        // The loop visits every pack even after flag is set. Packs that fall in neither case are
        // skipped.
        for (Iterator iterator = list1.iterator(); iterator.hasNext();) {
            OwnedStickerPack ownedstickerpack = (OwnedStickerPack)iterator.next();
            // The state's ordinal indexes the TriState table in SwitchMaps to pick a case.
            switch (SwitchMaps.$SwitchMap$com$melralin$util$TriState[ownedstickerpack.state.ordinal()]) {
                case 1:
                    flag = true;
                    break;
                case 2:
                    list.add(ownedstickerpack);
                    break;
            }
        }

        if (flag)
            return Collections.emptyList();
        return list;
	}

	/**
	 * True while the source reports isPending(), or while any pack is still MAYBE.
	 */
	@Override
	public final boolean isPending()
		throws ObservableException
	{
        boolean z = false;
        ObservableListValue packs = owner.getStickerPacks(key);
        z = packs.isPending();
        if (z)
            return z;
        // The loop does not stop at the first MAYBE pack; the result is the same either way.
        for (Iterator iterator = ((List)packs.get()).iterator(); iterator.hasNext();) {
            OwnedStickerPack ownedstickerpack = (OwnedStickerPack)iterator.next();
            if (ownedstickerpack.state == TriState.MAYBE)
                z = true;
        }
        return z;
	}

	/**
	 * Passed to getStickerPacks in both compute and isPending, so both methods read the same
	 * source list.
	 */
	final OwnedStickerPackFilter key;
	final UserDataModel owner;
}
