/*
 * Streaming JSON handler that fills a SelfUser and a Ticket2 from a response. Values at depth 3
 * set the member's id, name and avatar token, and the ticket's duration, end time and message.
 * Each depth-4 object under "destination" or "recipient" is buffered field by field and becomes a
 * PlaceInfo or an Invite when it closes. The key from memberName is held in m_currentKey so the
 * next startObject or value call knows which member it belongs to. When an object closes at the
 * end depth given to the constructor, the handler pops itself off the callback's stack.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

final class ArrivalParser extends JsonEventAdapter {

    public ArrivalParser(JsonParserBase callback, int endDepth) {
        m_callback = callback;
        m_endDepth = endDepth;
        m_member = new SelfUser();
        m_ticket = new Ticket2(false);
        m_isDestination = false;
        m_isRecipient = false;
        // NaN marks a coordinate the response did not supply, so a destination without "lat" or
        // "lng" keeps NaN there.
        m_lat = Double.NaN;
        m_lng = Double.NaN;
    }

    @Override
    public final boolean startObject(int depth) {
        if (4 == depth) {
            // reset the fields for the new object
            m_name = null;
            m_kind = null;
            m_address = null;
            m_lat = Double.NaN;
            m_lng = Double.NaN;

            // determine which object this is
            if (m_currentKey.equals("destination")) {
                m_isDestination = true;
                m_isRecipient = false;
            } else if (m_currentKey.equals("recipient")) {
                m_isDestination = false;
                m_isRecipient = true;
            }
        }

        return true;
    }

    @Override
    public final boolean endObject(int depth) {
        if (4 == depth) {
            // add the parsed destination or recipient
            if (m_isDestination) {
                // Fields absent from the object stay at the reset values, so the PlaceInfo may get
                // NaN coordinates or a null name.
                m_ticket.setDestination(new PlaceInfo(m_lat, m_lng, m_name));
            } else if (m_isRecipient) {
                // convert type
                int count = Invite.parseType(m_kind);

                // add recipient to ticket
                m_ticket.addRecipient(new Invite(count, null, m_name, m_address));
            }
        } else if (depth == m_endDepth) {
            // when we reach the end of the response, we remove this handler
            m_callback.popHandler();
        }
        return true;
    }

    @Override
    public final boolean memberName(int depth, String name) {
        m_currentKey = name;
        return true;
    }

    @Override
    public final boolean endMember(int depth) {
        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader) {

        // Determine which key we're currently reading, then read
        // and apply the results to the appropriate object
        switch (depth) {
            case 3:
                if (m_currentKey.equals("id")) {
                    m_member.setId(reader.readStringCopy(true));
                } else if (m_currentKey.equals("name")) {
                    m_member.setName(reader.readStringCopy(false));
                } else if (m_currentKey.equals("avatar")) {
                    // The avatar is stored as the token of the member's Ticket, reached through a
                    // cast of getTicket().
                    Ticket ticket = (Ticket) m_member.getTicket();
                    ticket.setToken(reader.readStringCopy(false));
                } else if (m_currentKey.equals("duration")) {
                    // The cast keeps only the low 32 bits of the long, so a duration beyond int
                    // range wraps.
                    m_ticket.setDuration((int) reader.getLongValue());
                } else if (m_currentKey.equals("end_time")) {
                    m_ticket.setExpireTimes(reader.getLongValue(), true);
                } else if (m_currentKey.equals("message")) {
                    m_ticket.setMessage(reader.readStringCopy(false));
                }
                break;
            case 4:
                if (m_currentKey.equals("name")) {
                    m_name = reader.readStringCopy(false);
                } else if (m_currentKey.equals("lat")) {
                    m_lat = reader.getDoubleValue();
                } else if (m_currentKey.equals("lng")) {
                    m_lng = reader.getDoubleValue();
                } else if (m_currentKey.equals("type")) {
                    m_kind = reader.readStringCopy(true);
                } else if (m_currentKey.equals("address")) {
                    m_address = reader.readStringCopy(false);
                }
                break;
        }
        return true;
    }

    private JsonParserBase m_callback;
    private int m_endDepth;
    private String m_currentKey;
    public LinkedAccount m_member;
    public SessionController m_ticket;
    private boolean m_isDestination;
    private boolean m_isRecipient;
    private String m_kind;
    private String m_address;
    private String m_name;
    private double m_lat;
    private double m_lng;
}
