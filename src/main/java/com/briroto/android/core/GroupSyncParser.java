/*
 * The top-level parser for a group events response. It reads "result" at depth 1. At depth 2,
 * "type" attaches either a nested GroupDetailsParser or an EventListParser as a child of the same
 * listener, which then receives the remaining callbacks. "time", "error" and "error_detail" are
 * read here as well. listener.finish() fires when the root object closes at depth 1.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.StringUtils;

final class GroupSyncParser extends ApiResult
{
    public GroupDetailsParser   groupResponse;
    public EventListParser      eventsResponse;

    public GroupSyncParser()
    {
    }

    @Override
    public final boolean value(int depth, JsonValueReader reader)
    {
        switch (depth)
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
                    // The tag is only compared and never stored, so a non-copied read is enough
                    // here.
                    String tag = reader.readString(true);
                    if (tag.equals("group"))
                    {
                        // The byte constructor makes the nested parser finish at depth 2, where
                        // the group object ends inside this response.
                        groupResponse = new GroupDetailsParser((byte) 0);
                        groupResponse.listener = listener;
                        listener.addChild(groupResponse);
                    }
                    else if (tag.equals("events"))
                    {
                        // The child shares this parser's listener, so its own finish call at depth
                        // 2 reaches the same consumer.
                        eventsResponse = new EventListParser();
                        eventsResponse.listener = listener;
                        listener.addChild(eventsResponse);
                    }
                    else
                    {
                        // Unknown type: fail the request.
                        result = StringUtils.intern("failure");
                        error = StringUtils.intern("group");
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

    @Override
    public final boolean endObject(int depth)
    {
        if (1 == depth)
        {
            listener.finish();
        }
        return true;
    }
}
