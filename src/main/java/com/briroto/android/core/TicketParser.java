/*
 * Top-level handler for a ticket response that stores its results in public fields read after
 * parsing. These are the member, the eta ticket, an optional reply ticket, the reference, the has*
 * flags and the added, updated and recipient lists. At depth 3 it hands off to sub-parsers:
 * "reply" objects go to a DestinationParser, "properties" or "data" arrays to an EventParser,
 * "recipients" to a RecipientParser and "location" to a LocationParser, each writing back into
 * this parser's fields. Depth-2 values set eta's expiration from "next" and the reference string.
 * The handler pops itself when an object closes at its end depth.
 */
package com.briroto.android.core;


import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.api.Entry;

/**
 * JSON parser for a ticket response.
 */
final class TicketParser extends JsonEventAdapter {

    public TicketParser(JsonParserBase callback, int endDepth) {
        m_callback = callback;
        m_endDepth = endDepth;
        member = new SelfUser();
        // The eta ticket is created up front because LocationParser appends into its route and
        // EventParser writes into it.
        eta = new Ticket2(true);
        hasProperties = false;
        hasMessage = false;
        hasDestination = false;
        hasApp = false;
        hasEta = false;
        hasRoute = false;
        hasTravelMode = false;
        addedItems = new CopyableVector<TicketEntry>();
        updatedItems = new CopyableVector<TicketEntry>();
        recipientList = new CopyableVector<Ticketing>();
    }

    @Override
    public final boolean startObject(int depth) {
        if (3 == depth && m_currentKey.equals("reply")) {
            // The reply ticket exists before the handler that fills it is pushed.
            reply = new Ticket2(false);
            m_callback.pushHandlerAt(new DestinationParser(m_callback, reply), 1);
        }
        return true;
    }

    @Override
    public final boolean endObject(int depth) {
        if (depth == m_endDepth) {
            // when we reach the end of the response, we remove this handler
            m_callback.popHandler();
        }
        return true;
    }

    @Override
    public final boolean startArray(int depth) {
        if (3 == depth) {
            // push a handler for the array onto the stack
            boolean isProperties = m_currentKey.equals("properties");
            if (isProperties || m_currentKey.equals("data")) {
                // Only "properties" sets hasProperties; "data" parses the same events but leaves
                // it false, which makes UpdateTask merge route points instead of replacing them.
                hasProperties = isProperties;
                m_callback.pushHandlerAt(new EventParser(m_callback, StringUtils.identity(this)), 1);
            } else if (m_currentKey.equals("recipients")) {
                // These sub-parsers get depth 3 as their end depth, so they pop when their own
                // array closes.
                m_callback.pushHandler(new RecipientParser(m_callback, depth, StringUtils.identity(this)));
            } else if (m_currentKey.equals("location")) {
                m_callback.pushHandler(new LocationParser(m_callback, depth, StringUtils.identity(this)));
            }
        }
        return true;
    }

    @Override
    public final boolean memberName(int depth, String name) {
        m_currentKey = name;
        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader) {

        // Determine which key we're currently reading, then read
        // and apply the results to the appropriate object
        switch (depth) {
            case 2:
                if (m_currentKey.equals("next")) {
                    // "next" becomes eta's expiration, which UpdateTask copies to the local
                    // ticket.
                    eta.setExpiration(reader.getLongValue());
                } else if (m_currentKey.equals("reference")) {
                    reference = reader.readStringCopy(true);
                }
                break;
        }
        return true;
    }

    private JsonParserBase m_callback;
    private int m_endDepth;
    private String m_currentKey;
    public String reference;
    public LinkedAccount member;
    public SessionController eta;
    public SessionController reply;
    public boolean hasProperties;
    public boolean hasMessage;
    public boolean hasDestination;
    public boolean hasApp;
    public boolean hasEta;
    public boolean hasRoute;
    public boolean hasTravelMode;
    public CopyableVector<TicketEntry> addedItems;
    public CopyableVector<TicketEntry> updatedItems;
    public CopyableVector<Ticketing> recipientList;
}
