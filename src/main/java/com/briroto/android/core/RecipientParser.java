/*
 * Handler for a "recipients" array that builds one Invite per depth-4 object from its id, type,
 * subtype, name and address. Objects that carried a "type" are added as invites on the parent's
 * eta, and the others go to the parent's recipientList. The handler pops itself when the array at
 * the end depth closes.
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;
import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;

final class RecipientParser extends JsonEventAdapter {

    public RecipientParser(JsonParserBase callback, int endDepth, TicketParser parent ) {
        m_callback = callback;
        m_endDepth = endDepth;
        m_parent = parent;
    }

    @Override
    public final boolean startObject(int depth) {
        if (depth == 4) {
            // create recipient
            m_recipient = new Invite();
            // Each recipient starts with no type seen, which decides where it is stored when it
            // closes.
            m_hasType = false;
        }
        return true;
    }

    @Override
    public final boolean endObject(int depth) {
        if (4 == depth ) {
            // UpdateTask adds eta's records as invites and removes existing records that match
            // recipientList entries by id.
            if (m_hasType) {
                // add recipient to ticket
                m_parent.eta.addInvite(m_recipient);
            } else {
                m_parent.recipientList.addElement(m_recipient);
            }
            m_recipient = null;
        }
        return true;
    }

    @Override
    public final boolean endArray(int depth){
        // The end depth is the array's own depth, so closing the recipient array removes this
        // handler.
        if (m_endDepth == depth) {
            // when we reach the end of the response, we remove this handler
            m_callback.popHandler();
        }

        return true;
    }

    @Override
    public final boolean memberName(int depth, String name) {
        m_key = name;
        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader) {
        if (4 == depth ) {
            if (m_key.equals("id")) {
                // The numeric id is stored in string form, so 42 becomes "42".
                long id = reader.getLongValue();
                m_recipient.setUrl(StringUtils.valueOf(id));
            } else if (m_key.equals("type")) {
                String type = reader.readString(true);
                // Invite.parseType maps the type string to the count set on the recipient.
                int typeId = Invite.parseType(type);
                m_recipient.setCount(typeId);
                m_hasType = true;
            } else if (m_key.equals("subtype")) {
                m_recipient.setTitle(reader.readStringCopy(false));
            } else if (m_key.equals("name")) {
               m_recipient.setSubtitle(reader.readStringCopy(false));
            } else if (m_key.equals("address")) {
                m_recipient.setBody(reader.readStringCopy(false));
            }
        }
        return true;
    }

    private JsonParserBase  m_callback;
    private int             m_endDepth;
    private TicketParser    m_parent;
    private Ticketing       m_recipient;
    private boolean         m_hasType;
    private String          m_key;
}
