/*
 * Plain holder of sync bookkeeping: last sync time, a version number, pending SessionController
 * items in order, and a lookup of items by string id. Nothing in this class keeps pendingItems and
 * itemsById in step.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.ObjectLookup;

public final class SyncState implements Marker
{
    public long lastSync = 0;
    public CopyableVector<SessionController> pendingItems = new CopyableVector<SessionController>();
    public ObjectLookup<String, SessionController> itemsById;

    public SyncState()
    {
        itemsById = new ObjectLookup<String, SessionController>();
    }

    public long version = 0;
}
