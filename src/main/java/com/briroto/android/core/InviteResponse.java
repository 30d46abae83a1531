/*
 * Collects the invite API reply as the JSON reader walks it: "result" is taken at depth 1 and the
 * invite's fields at depth 2. Closing the depth-1 object tells the listener the reply is complete.
 * status starts at 4, so a reply without one yields state 4 in InviteRequest.isActive.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

final class InviteResponse extends ApiResult
{
    public InviteResponse()
    {
        created = 0;
        status = 4;
    }

    @Override
    public final boolean endObject(int depth)
    {
        switch (depth)
        {
        case 1:
            listener.notifyDone();
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader)
    {
        switch (depth)
        {
        case 1:
            if (key.equals("result"))
                result = reader.readStringCopy(true);
            break;

        case 2:
            // The id is normalized the same way as decoded invite codes, and status words map
            // through Invite.parseState, so an unrecognised word gives 0.
            if (key.equals("id"))
                inviteId = InviteCodes.normalize(reader.readStringCopy(true));
            else if (key.equals("status"))
                status = Invite.parseState(reader.readString(true));
            else if (key.equals("url"))
                url = reader.readStringCopy(true);
            else if (key.equals("text"))
                text = reader.readStringCopy(true);
            else if (key.equals("created"))
                created = reader.getLongValue();
            else if (key.equals("time"))
                time = reader.getLongValue();
            else if (key.equals("error"))
                error = reader.readStringCopy(true);
            else if (key.equals("error_detail"))
                errorDetail = reader.readStringCopy(true);
            break;
        default:
            break;
        }
        return true;
    }

    public String  inviteId;
    public String  url;
    public String  text;
    public long    created;
    public int     status;
}
