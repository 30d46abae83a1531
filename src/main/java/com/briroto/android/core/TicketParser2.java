/*
 * Streaming JSON handler that collects invites into a caller-supplied vector. An Invite starts at
 * each depth-3 object. Its fields come from depth-3 values and from depth-4 values of objects
 * nested inside it. When the depth-3 object closes, the invite is appended. A "reply" object at
 * another depth creates an empty Ticket2 and pushes a DestinationParser to fill it, and that
 * ticket is attached to the current invite when the invite closes. Closing depth 1 pops this
 * handler.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;

final class TicketParser2 extends ApiResult
{
    private CopyableVector<Ticketing> invites;
    private Ticketing invite;
    private SessionController ticket;

    public TicketParser2(JsonParserBase parser, CopyableVector<Ticketing> items)
    {
        listener = parser;
        invites = items;
    }

    @Override
    public final boolean startObject(int level)
    {
        // Depth is checked before the key, so a "reply" key on a depth-3 object starts an invite
        // rather than a reply ticket.
        if (3 == level)
        {
            invite = new Invite();
        }
        else if (key.equals("reply"))
        {
            /* Create an empty ticket to hold the reply */
            ticket = new Ticket2(false);
            listener.pushHandlerAt(new DestinationParser(listener, ticket), 1);
        }
        return true;
    }

    @Override
    public final boolean endObject(int level)
    {
        switch (level)
        {
            case 1:
                listener.popHandler();
                break;

            case 3:
                // The ticket is cleared after attaching so the next invite cannot pick it up. An
                // invite without a reply keeps its entry unset.
                if (null != ticket)
                {
                    invite.setEntry(ticket);
                    ticket = null;
                }
                // The invite is appended even when none of its values were recognised.
                invites.addElement(invite);
                invite = null;
                break;
        }
        return true;
    }

    @Override
    public final boolean value(int level, JsonValueReader reader)
    {
        switch (level)
        {
            case 3:
            {
                // At depth 3, "id" is decoded by IdCodec and stored with setUrl, "url" goes to
                // setIcon, "text" to setSound, "created" to setStamp and "last_view" to
                // setDuration. Unknown keys are ignored, and value always returns true.
                if (key.equals("id"))
                {
                    String url = reader.readStringCopy(true);
                    invite.setUrl(IdCodec.decode(url));
                }
                else if (key.equals("url"))
                {
                    invite.setIcon(reader.readStringCopy(true));
                }
                else if (key.equals("text"))
                {
                    invite.setSound(reader.readStringCopy(true));
                }
                else if (key.equals("status"))
                {
                    // status and visible are read with readString and used at once. The strings
                    // that are stored are read with readStringCopy.
                    String status = reader.readString(true);
                    invite.setLevel(Invite.parseState(status));
                }
                else if (key.equals("created"))
                {
                    invite.setStamp(reader.getLongValue());
                }
                else if (key.equals("last_view"))
                {
                    invite.setDuration(reader.getLongValue());
                }
                else if (key.equals("viewers"))
                {
                    // Counts are narrowed to int by a cast, so values outside the int range wrap.
                    long mode = reader.getLongValue();
                    invite.setMode((int)mode);
                }
                else if (key.equals("viewing"))
                {
                    long priority = reader.getLongValue();
                    invite.setPriority((int)priority);
                }
                else if (key.equals("visible"))
                {
                    String visible = reader.readString(true);
                    // Only the exact text "all" sets visible. Any other value leaves the invite's
                    // flag as it was.
                    if (visible.equals("all"))
                    {
                        invite.setVisible(true);
                    }
                }
                else if (key.equals("reference"))
                {
                    String reference = reader.readStringCopy(true);
                    invite.setReference(reference);
                }
                break;
            }

            case 4:
            {
                // Depth-4 values fill the current invite. "type" is parsed into setCount, and
                // "subtype", "name" and "address" become title, subtitle and body.
                if (key.equals("type"))
                {
                    String type = reader.readString(true);
                    invite.setCount(Invite.parseType(type));
                }
                else if (key.equals("subtype"))
                {
                    String title = reader.readStringCopy(false);
                    invite.setTitle(title);
                }
                else if (key.equals("name"))
                {
                    String subtitle = reader.readStringCopy(false);
                    invite.setSubtitle(subtitle);
                }
                else if (key.equals("address"))
                {
                    String body = reader.readStringCopy(false);
                    invite.setBody(body);
                }
                break;
            }
        }
        return true;
    }
}
