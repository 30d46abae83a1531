// Stands in for com.briroto.android.core.FetchTicketResponse, a class of the location-sharing SDK that the first
// commit lacks: the JSON handler for a ticket create/ownership response. "result" is read at depth 1, time and
// error keys at depth 2 (as in SimpleResponse), and the "response" object is handed to a TicketSync.
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

public class FetchTicketResponse extends ApiResult {
    public TicketSync ticketSync;

    public FetchTicketResponse() {}

    @Override
    public boolean startObject(int level) {
        if ((2 == level) && "response".equals(key)) {
            ticketSync = new TicketSync(listener);
            listener.pushHandler(ticketSync);
            ticketSync.startObject(level);
        }
        return true;
    }

    @Override
    public boolean endObject(int level) {
        if (1 == level) {
            listener.onComplete();
        }
        return true;
    }

    @Override
    public boolean value(int level, JsonValueReader reader) {
        if (1 == level) {
            if (key.equals("result")) {
                result = reader.readStringCopy(true);
            }
        } else if (2 == level) {
            if (key.equals("time")) {
                time = reader.getLongValue();
            } else if (key.equals("error")) {
                error = reader.readStringCopy(true);
            } else if (key.equals("error_detail")) {
                errorDetail = reader.readStringCopy(true);
            }
        }
        return true;
    }
}
