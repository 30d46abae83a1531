/*
 * Handler for an array of ticket events, where each depth-2 object carries a timestamp "t", a
 * participant id "pid", a name "n" and a value "v". The value's subtree is built into a Document
 * by a JsonTreeBuilder pushed onto the callback's stack. When the event object closes, applyItem
 * records the entry on the TicketParser as added or updated. For events whose participant id is 0,
 * it also sets the matching has* flag or applies the value to the ticket's eta or member. The
 * handler pops itself when the depth-1 array ends.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonTreeBuilder;
import com.briroto.android.json.JsonValueReader;

/**
 * Parses ticket events and applies them to a ticket parser.
 */
public class EventParser extends ApiResult {
    /**
     * This constructor leaves listener and m_ticket null, and memberName for "v" and applyItem
     * both need them.
     */
    public EventParser() {
    }

    public EventParser(JsonParserBase callback, TicketParser ticket) {
        listener = callback;
        m_ticket = ticket;
    }

    public void applyItem(Document dict) {
        if (null == dict) {
            return;
        }

        // The entry keeps the current event's timestamp, participant id and name together with the
        // built value document.
        TicketEntry entry = new TicketEntry(m_timestamp, m_participantId, m_name, dict);

        // A document whose size() is 64 marks an invalidation: its entry goes to updatedItems, and
        // nothing is recorded on eta.
        boolean isInvalid = (64 == dict.size());

        if (isInvalid) {
            m_ticket.updatedItems.addElement(entry);
        } else {
            m_ticket.addedItems.addElement(entry);

            // record the entry on the ticket
            m_ticket.eta.addEntry(entry);
        }

        // only apply events that carry no participant id
        if (0 == m_participantId) {
            // For an invalidation only a has* flag is set, and UpdateTask then clears or replaces
            // that property on the local ticket.
            if (isInvalid) {
                // flag which properties were invalidated
                if (m_name.equals("message")) {
                    m_ticket.hasMessage = true;
                } else if (m_name.equals("destination")) {
                    m_ticket.hasDestination = true;
                } else if (m_name.equals("app")) {
                    m_ticket.hasApp = true;
                } else if (m_name.equals("eta")) {
                    m_ticket.hasEta = true;
                } else if (m_name.equals("route")) {
                    m_ticket.hasRoute = true;
                } else if (m_name.equals("travel_mode")) {
                    m_ticket.hasTravelMode = true;
                }
            } else {
                // For end_time and start_time the document's getCreated() value is used, not its
                // contents.
                if (m_name.equals("end_time")) {
                    m_ticket.eta.setExpireTimes(dict.getCreated(), true);
                } else if (m_name.equals("message")) {
                    m_ticket.eta.setMessage(dict.toJson());
                } else if (m_name.equals("destination")) {
                    double lat = dict.getDouble(StringUtils.toKey("lat"));
                    double lng = dict.getDouble(StringUtils.toKey("lng"));
                    String name = dict.getString(StringUtils.toKey("name"));

                    m_ticket.eta.setDestination(new PlaceInfo(lat, lng, name));
                } else if (m_name.equals("app")) {
                    // build the app info
                    String id   = dict.getString(StringUtils.toKey("id"));
                    String name = dict.getString(StringUtils.toKey("name"));
                    String app  = dict.getString(StringUtils.toKey("icon"));

                    m_ticket.eta.setOwner(new Contact2(id, name, app));
                } else if (m_name.equals("eta")) {
                    // retrieve values
                    long eta       = dict.getLong(StringUtils.toKey("eta"));
                    // When eta_ts is 0 the event timestamp is used instead; for example, eta_ts 0
                    // with "t" 1000 calls setEta(1000, eta).
                    long eta_ts    = dict.getLong(StringUtils.toKey("eta_ts"));

                    // update values
                    m_ticket.eta.setEta((0 == eta_ts) ? m_timestamp : eta_ts, eta);
                } else if (m_name.equals("route")) {
                    // retrieve values
                    int mode = (int) dict.getLong(StringUtils.toKey("src"));
                    int limit = (int) dict.getLong(StringUtils.toKey("distance"));
                    String encoded = dict.getString(StringUtils.toKey("points"));
                    // parseRoute may yield null; mode and limit are then skipped and
                    // setAlternateRoute receives null.
                    LocationHistory route = (LocationHistory) RouteParser.parseRoute(encoded);

                    if (null != route) {
                        route.setMode(mode);
                        route.setLimit(limit);
                    }

                    m_ticket.eta.setAlternateRoute(route);
                } else if (m_name.equals("travel_mode")) {
                    // retrieve values
                    int type = TravelMode.parseMode(dict.getString(StringUtils.toKey("type")));
                    Document details = dict.getObject(StringUtils.toKey("settings"));
                    m_ticket.eta.setTransportMode(new TravelMode(type, details));
                } else if (m_name.equals("start_time")) {
                    m_ticket.eta.setStartTime(dict.getCreated());
                } else if (m_name.equals("completed")) {
                    m_ticket.eta.resume();
                } else if (m_name.equals("name")) {
                    // Name, avatar and owner take the document's JSON text as their value.
                    m_ticket.member.setName(dict.toJson());
                } else if (m_name.equals("avatar")) {
                    Ticket ticket = (Ticket) m_ticket.member.getTicket();
                    ticket.setToken(dict.toJson());
                } else if (m_name.equals("owner")) {
                    m_ticket.member.setId(dict.toJson());
                }
            }
        }
    }

    @Override
    public final boolean memberName(int depth, String name) {
        key = name;
        if (2 == depth && key.equals("v")) {
            // The builder receives the value's events while it sits on the stack; m_current is
            // kept so endObject can read its root.
            m_current = new JsonTreeBuilder(listener, depth);
            listener.pushHandler(m_current);
        }
        return true;
    }

    @Override
    public final boolean endArray(int depth) {
        // Pop back out when we come out of level 1
        if (1 == depth) {
            // Only the end of the outer event array removes this handler.
            listener.popHandler();
        }
        return true;
    }

    @Override
    public final boolean startObject(int depth) {
        if (2 == depth) {
            // Resetting per event makes an event without "pid" count as 0, so it is applied to the
            // ticket; "t" and "n" are not reset and carry over from the previous event when
            // absent.
            m_participantId = 0;
        }
        return true;
    }

    @Override
    public final boolean endObject(int depth) {
        if (2 == depth && null != m_current) {
            // This runs after the whole event object has been read, so "t", "pid" and "n" are set
            // whatever their order; an event without "v" leaves m_current null and is skipped.
            applyItem(m_current.root);
            m_current = null;
        }
        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader) {
        if (2 == depth) {
            if (key.equals("t")) {
                m_timestamp = reader.getLongValue();
            } else if (key.equals("pid")) {
                m_participantId = reader.getLongValue();
            } else if (key.equals("n")) {
                m_name = reader.readStringCopy(true);
            }
        }
        return true;
    }

    private JsonTreeBuilder m_current;
    protected String m_name;
    protected long m_participantId;
    protected long m_timestamp;
    private TicketParser m_ticket;
}
