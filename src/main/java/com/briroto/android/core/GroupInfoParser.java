/*
 * Handler that reads the group id under "group" at depth 2, and the member's id, name and avatar
 * token at depth 3, into a SelfUser. memberName records the key that the next value call checks.
 * The handler pops itself when an object closes at the end depth given to the constructor.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

final class GroupInfoParser extends JsonEventAdapter {

    public GroupInfoParser(JsonParserBase callback, int endDepth) {
        m_callback = callback;
        m_endDepth = endDepth;
        m_member = new SelfUser();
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

        switch (depth) {
            case 2:
                if (m_currentKey.equals("group")) {
                    // Callers read the public group and m_member fields after parsing.
                    group = reader.readStringCopy(true);
                }
                break;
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
                }
                break;
        }
        return true;
    }

    private JsonParserBase m_callback;
    private int m_endDepth;
    private String m_currentKey;

    public String group;
    public LinkedAccount m_member;
}
