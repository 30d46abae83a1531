package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.StringUtils;

/**
 * Data class holding state info for a given list of tickets.
 */
final class TicketsResponseParser extends ApiResult
{
    /**
     * Collects committed tickets by list order and by ID, plus the highest version seen.
     */
    public SyncState syncState;

    private TicketSync pendingEntry;

    /**
     * Constructs a new TicketsResponseParser object.
     */
    public TicketsResponseParser()
    {
        syncState = new SyncState();
    }

    /**
     * A ticket's fields arrive after its object starts. It is therefore committed when the next
     * ticket starts or the tickets array ends. Tickets without an ID are dropped. Only live
     * tickets can raise the version, which takes the maximum of their maxTime values.
     */
    private void commitEntry()
    {
        // Commit any pending data.
        if (pendingEntry != null) {
            // Make sure we have a ticket.
            SessionController ticket = pendingEntry.ticket;
            String id = ticket.getId();
            if (!StringUtils.isEmpty(id)) {
                // Add to list.
                syncState.pendingItems.addElement(ticket);
                syncState.itemsById.put(id, ticket);

                // Live?
                if (ticket.isLive()) {
                    // Yes.  Update version.
                    syncState.version = Math.max(syncState.version, pendingEntry.maxTime);
                }
            }
        }
    }

    @Override
    public final boolean startObject(int level)
    {
        // Ticket object?
        if (4 == level) {
            // Yes.  Commit the previous entry.
            commitEntry();

            // Create pending entry.
            pendingEntry = new TicketSync(listener);
            // The listener receives the new entry before any of its fields are read.
            listener.onEntry(pendingEntry, 1);
        }
        return true;
    }

    @Override
    public final boolean endArray(int level)
    {
        // End of tickets?
        if (3 == level) {
            // Yes.  Commit the last entry.
            commitEntry();
        }
        return true;
    }

    @Override
    public final boolean endObject(int level)
    {
        // Process based on level.
        switch (level) {
            case 1:
                // Notify listener.
                listener.onComplete();
                break;
        }

        return true;
    }

    @Override
    public final boolean value(int level, JsonValueReader valueReader)
    {
        // Process based on level.
        switch (level) {
            // Same layout as the simple response: "result" at level 1, time and error keys at
            // level 2.
            case 1:
                // Result?
                if (key.equals("result")) {
                    // Yes.
                    result = valueReader.readStringCopy(true);
                }
                break;
            case 2:
                // Time?
                if (key.equals("time")) {
                    // Yes.
                    time = valueReader.getLongValue();
                } else if (key.equals("error")) {
                    // Error string?
                    error = valueReader.readStringCopy(true);
                } else if (key.equals("error_detail")) {
                    // Error detail string?
                    errorDetail = valueReader.readStringCopy(true);
                }
                break;
        }

        return true;
    }
}
