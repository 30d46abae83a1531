/*
 * Parses the invite lookup reply. Top-level values at tid 1 supply result, and values at tid 2
 * supply time and the error details. At tid 2 the "type" member picks a sub-parser for the invite
 * body, stores it in the matching public field and pushes it onto the listener.
 * InviteRequest2.isActive later checks which field is non-null to tell ticket invites, group
 * invites and ticket requests apart.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.StringUtils;

public final class InviteResponse2 extends ApiResult
{
    protected InviteResponse2()
    {
    }

    @Override
    public final boolean endObject(int tid)
    {
        // Only the close of the root object removes this handler; nested objects close without
        // effect here.
        if (1 == tid)
        {
            listener.popHandler();
        }
        return true;
    }

    @Override
    public final boolean value(int tid, JsonValueReader reader)
    {
        // tid is the object depth: 1 is the response root and 2 the object one level inside it;
        // deeper values fall to default and are ignored by this handler.
        switch (tid)
        {
        case 1:
            if (key.equals("result"))
            {
                result = reader.readStringCopy(true);
            }
            break;

        case 2:
            if (key.equals("type"))
            {
                String type = reader.readString(true);
                if (type.equals("ticket_invite"))
                {
                    // Move on to the ticket invite parser
                    ticketInvite = new TicketParser(listener, tid);
                    listener.pushHandler(ticketInvite);
                }
                else if (type.equals("group_invite"))
                {
                    // Move on to the group invite parser
                    groupInvite = new GroupInfoParser(listener, tid);
                    listener.pushHandler(groupInvite);
                }
                else if (type.equals("ticket_request"))
                {
                    // Move on to the ticket request parser
                    ticketRequest = new ArrivalParser(listener, tid);
                    listener.pushHandler(ticketRequest);
                }
                else
                {
                    // Treat an unknown type as a rejected invite code
                    result = StringUtils.copyOf("failure");
                    error = StringUtils.copyOf("invite_code");
                }
            }
            else if (key.equals("time"))
            {
                time = reader.getLongValue();
            }
            else if (key.equals("error"))
            {
                error = reader.readStringCopy(true);
            }
            else if (key.equals("error_detail"))
            {
                errorDetail = reader.readStringCopy(true);
            }
            break;

        default:
            break;
        }
        return true;
    }

    public TicketParser ticketInvite;
    public GroupInfoParser groupInvite;
    public ArrivalParser ticketRequest;
}
