/*
 * Handler pushed by DestinationParser for the invites array. Each object at type 3 starts a new
 * Invite, and its string members set its type, title, subtitle and body. Closing the object
 * appends the Invite to the vector shared with the parent. Closing the array at type 2 pops this
 * handler.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;

final class InviteParser extends ApiResult
{
    //=========================================================================
    // Constructor
    //=========================================================================

    public InviteParser(JsonParserBase listener, CopyableVector<Ticketing> invites)
    {
        this.listener = listener;

        _invites = invites;
    }

    //=========================================================================
    // ApiResult
    //=========================================================================

    @Override
    public boolean value(int type, JsonValueReader reader)
    {
        switch (type)
        {
            case 3:
                // Member names map onto differently named setters: "subtype" becomes the title,
                // "name" the subtitle and "address" the body.
                if (key.equals("type"))
                {
                    // The type string is converted through Invite.parseType rather than stored as
                    // text.
                    String value = reader.readString(true);
                    _current.setType(Invite.parseType(value));
                }
                else if (key.equals("subtype"))
                    _current.setTitle(reader.readStringCopy(false));
                else if (key.equals("name"))
                    _current.setSubtitle(reader.readStringCopy(false));
                else if (key.equals("address"))
                    _current.setBody(reader.readStringCopy(false));
                break;
        }
        return true;
    }

    @Override
    public boolean startObject(int type)
    {
        switch (type)
        {
            case 3:
                _current = new Invite();
                break;
        }
        return true;
    }

    @Override
    public boolean endObject(int type)
    {
        switch (type)
        {
            case 3:
                // The finished invite goes into the caller's vector, which is how
                // DestinationParser receives it. _current stays null until the next object starts.
                _invites.addElement(_current);
                _current = null;
                break;
        }
        return true;
    }

    @Override
    public boolean endArray(int type)
    {
        boolean ret = true;
        switch (type)
        {
            // Only an array end at type 2 pops the handler; array ends at any other type are
            // ignored.
            case 2:
                // Time to bail.
                listener.popHandler();
                break;
        }
        return ret;
    }

    //=========================================================================
    // Internal
    //=========================================================================

    private Ticketing                   _current;
    private CopyableVector<Ticketing> _invites;
}
