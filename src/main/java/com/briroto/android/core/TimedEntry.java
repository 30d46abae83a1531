/*
 * Wraps a `TicketInfo` and adds a timestamp. The getters read the wrapped record's fields, and
 * `applyAt` and `apply` carry both the record and the `time` key to and from a `Document`.
 */
package com.briroto.android.core;

import com.briroto.android.api.Category;
import com.briroto.android.api.Entry;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.common.Document;
import com.briroto.android.hal.StringUtils;

final class TimedEntry implements Entry
{
    public TimedEntry()
    {
        data = new TicketInfo(2);
    }

    @Override
    public final String getName()
    {
        return data.id;
    }

    @Override
    public final int getType()
    {
        return data.type;
    }

    @Override
    public final Category getCategory()
    {
        return data.tmc;
    }

    @Override
    public final boolean isEnabled()
    {
        return data.acked;
    }

    @Override
    public final Ticket getOwner()
    {
        return data.target;
    }

    @Override
    public final long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public final void applyAt(Document meta, int level)
    {
        data.applyAt(meta, level);
        // `time` is written after the wrapped data, so it replaces any `time` value `TicketInfo`
        // put in the document.
        meta.putLong(StringUtils.literal("time"), timestamp);
    }

    @Override
    public final void apply(Document meta)
    {
        data.apply(meta);
        // The timestamp is read from the same `time` key `applyAt` writes, so the two round-trip.
        timestamp = meta.getLong(StringUtils.literal("time"));
    }

    private TicketInfo data;
    private long timestamp;
}
