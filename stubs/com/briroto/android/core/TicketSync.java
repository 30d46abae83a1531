// Stands in for com.briroto.android.core.TicketSync, a class of the location-sharing SDK that the first commit lacks:
// the JSON handler for one ticket object of a tickets or ticket response. It fills a fresh ticket from the object's
// fields and keeps the latest time seen, which TicketsResponseParser takes as the list version.
package com.briroto.android.core;

import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

public class TicketSync extends JsonEventAdapter {
    public long maxTime;
    public com.briroto.android.core.SessionController ticket;

    private final JsonParserBase listener;
    private int depth;
    private String key;

    public TicketSync(JsonParserBase listener) {
        this.listener = listener;
        this.ticket = new Ticket2(false);
    }

    @Override
    public boolean startObject(int level) {
        if (0 == depth) {
            depth = level;
        }
        return true;
    }

    @Override
    public boolean endObject(int level) {
        if (level == depth) {
            listener.popHandler();
        }
        return true;
    }

    @Override
    public boolean memberName(int level, String name) {
        key = name;
        return true;
    }

    @Override
    public boolean value(int level, JsonValueReader reader) {
        if ((level != depth) || (null == key)) {
            return true;
        }
        Ticket2 t = (Ticket2) ticket;
        if (key.equals("id")) {
            t.setInactiveFlag(reader.readStringCopy(true));
        } else if (key.equals("code")) {
            t.setCode(reader.readStringCopy(true));
        } else if (key.equals("name")) {
            t.setName2(reader.readStringCopy(true));
        } else if (key.equals("start_time")) {
            long time = reader.getLongValue();
            t.setStartTime(time);
            maxTime = Math.max(maxTime, time);
        } else if (key.equals("end_time")) {
            long time = reader.getLongValue();
            t.setExpireTimes(time, true);
            maxTime = Math.max(maxTime, time);
        }
        return true;
    }
}
