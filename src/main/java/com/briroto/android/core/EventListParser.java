/*
 * Streams a group event list out of JSON callbacks. A depth-2 "next" sets the cursor. Each depth-4
 * object becomes a GroupEventImpl filled from "type", "member" and "invite". Closing the depth-2
 * object signals listener.finish().
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

final class EventListParser extends ApiResult
{
    public long								nextId;
    public CopyableVector<GroupEvent>       events;
    public GroupEvent                      currentEvent;

    public EventListParser()
    {
        nextId = 0;
        events = new CopyableVector<GroupEvent>();
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader)
    {
        switch (depth)
        {
            case 2:
                if (key.equals("next"))
                {
                    // Keys at any other depth-2 name are ignored, so nextId stays 0 when "next" is
                    // absent.
                    nextId = reader.getLongValue();
                }
                break;
            case 4:
                if (key.equals("type"))
                {
                    // These keys assume startObject at depth 4 has already created currentEvent
                    // for the enclosing object.
                    currentEvent.type = reader.readStringCopy(true);
                }
                else if (key.equals("member"))
                {
                    currentEvent.memberId = reader.readStringCopy(true);
                }
                else if (key.equals("invite"))
                {
                    currentEvent.inviteCode = reader.readStringCopy(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final boolean startObject(int depth)
    {
        switch (depth)
        {
            case 4:
                currentEvent = new GroupEventImpl();
                // Each event starts with a fresh StringUtils.newId() as its invite code. An
                // "invite" key in the object then replaces it.
                currentEvent.inviteCode = StringUtils.newId();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final boolean endObject(int depth)
    {
        switch (depth)
        {
            case 2:
                listener.finish();
                break;
            case 4:
                // Events with a missing or empty type are dropped, so every element of events has
                // a usable type for GroupEventsRequest to switch on.
                if (!StringUtils.isEmpty(currentEvent.type))
                {
                    events.addElement(currentEvent);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
