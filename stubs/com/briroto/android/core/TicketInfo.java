// Stands in for com.briroto.android.core.TicketInfo, a class of the location-sharing SDK that the first commit lacks:
// the data behind a TimedEntry (type 2) or a RegionState (type 1), whose getters read these fields. It saves and reads
// back its id, type and acknowledgement; the category and target ticket are objects of the session and are not saved.
package com.briroto.android.core;

import com.briroto.android.common.Document;

public class TicketInfo {
    public boolean acked;
    public String id;
    public com.facebook.ads.internal.j.Ticket target;
    public com.briroto.android.api.Category tmc;
    public int type;

    public TicketInfo() {}
    public TicketInfo(int type) { this.type = type; }

    public void apply(Document doc) {
        id = doc.getString(StringUtils.staticString("id"));
        type = (int) doc.getLong(StringUtils.staticString("type"));
        acked = doc.getBoolean(StringUtils.staticString("ack"));
    }

    public void applyAt(Document doc, int level) {
        if (null != id) {
            doc.putString(StringUtils.staticString("id"), id);
        }
        doc.putLong(StringUtils.staticString("type"), type);
        doc.putBoolean(StringUtils.staticString("ack"), acked);
    }
}
