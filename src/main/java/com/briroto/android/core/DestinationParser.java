/*
 * Streaming JSON handler that fills a SessionController from a destination response. Values at
 * type 1 set message, duration, no_reply and scenario. An "invites" member pushes an InviteParser
 * that collects into a local vector, and a "destination" object pushes a PlaceParser that adds
 * places through this parser's public destination field. When the type 1 object ends, the
 * collected invites are handed to the controller in order and this handler pops itself.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonParserBase;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

public final class DestinationParser extends ApiResult
{
    //=========================================================================
    // Constructor
    //=========================================================================

    public DestinationParser(JsonParserBase listener, SessionController destination)
    {
        this.listener = listener;

        this.destination = destination;

        _invites = new CopyableVector<Ticketing>();
    }

    //=========================================================================
    // ApiResult
    //=========================================================================

    @Override
    public boolean memberName(int type, String value)
    {
        // Every member name is remembered in key, which value and startObject compare against. The
        // invites handler is pushed on the member name, so it is already in place when the array
        // starts.
        key = value;
        if (1 == type)
        {
            if (key.equals("invites"))
            {
                // The InviteParser writes into _invites rather than the controller, and invites
                // reach the controller only in endObject.
                listener.pushHandlerAt(new InviteParser(listener, _invites), 1);
            }
        }
        return true;
    }

    @Override
    public boolean value(int type, JsonValueReader reader)
    {
        if (1 == type)
        {
            if (key.equals("message"))
            {
                destination.setMessage(reader.readStringCopy(true));
            }
            else if (key.equals("duration"))
            {
                // Duration is read as a long and narrowed to int.
                destination.setDuration((int)reader.getLongValue());
            }
            else if (key.equals("no_reply"))
            {
                destination.setNoReply(reader.boolValue);
            }
            else if (key.equals("scenario"))
            {
                destination.setScenario(reader.readStringCopy(true));
            }
        }
        return true;
    }

    @Override
    public boolean startObject(int type)
    {
        if (2 == type)
        {
            if (key.equals("destination"))
            {
                listener.pushHandlerAt(new PlaceParser(listener, StringUtils.wrap(this)), 1);
            }
        }
        return true;
    }

    @Override
    public boolean endObject(int type)
    {
        if (1 == type)
        {
            // Invites are added only when the type 1 object closes, so if that object never ends,
            // none reach the controller.
            int count = _invites.size();
            for (int i = 0; i < count; ++i)
            {
                Ticketing invite = _invites.elementAt(i);
                destination.addInvite(invite);
            }
            listener.popHandler();
        }
        return true;
    }

    //=========================================================================
    // Attributes
    //=========================================================================

    public SessionController destination;

    //=========================================================================
    // Internal
    //=========================================================================

    private CopyableVector<Ticketing> _invites;
}
