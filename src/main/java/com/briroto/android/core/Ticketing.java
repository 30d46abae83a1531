/*
 * Ticket entry that also attaches to a document. It is filled through setters for a payload,
 * level, stamp, count, duration, mode, priority and text fields (title, subtitle, body, url, icon,
 * sound, category). Getters return its BrirotoSession, id, Clock and name.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Payload;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Attachable;

public interface Ticketing extends TicketEntry, Attachable
{
    void setEntry(Payload entry);

    void setLevel(int level);

    void setStamp(long stamp);

    void setListener(BrirotoSession listener);

    void setCount(int count);

    void setDuration(long duration);

    void setMode(int labelLayout);

    void setTitle(String title);

    void setPriority(int priority);

    void setSubtitle(String subtitle);

    void setBody(String recommendation);

    void setUrl(String url);

    void setIcon(String brirotoServer);

    void setSound(String notificationLabel);

    void setCategory(String origin);

    BrirotoSession getTicket();

    String getId();

    Clock getTimer();

    String getName();
}
