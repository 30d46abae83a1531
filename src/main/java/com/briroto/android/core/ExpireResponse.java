/*
 * Streaming JSON handler for an expire reply. value copies result, end_time, time, error and
 * error_detail into fields and ignores other keys. endObject at depth 1 pops this handler off the
 * parser.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;

final class ExpireResponse extends ApiResult
{
    public long endTime;

    public ExpireResponse()
    {
        // endTime stays 0 when the reply carries no end_time. TicketExpireRequest reads that as
        // "leave the expiry unchanged".
        endTime = 0L;
    }

    @Override
    public final boolean value(int level, JsonValueReader reader)
    {
        if (key.equals("result"))
        {
            result = reader.readStringCopy(true);
        }
        else if (key.equals("end_time"))
        {
            endTime = reader.getLongValue();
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
        return true;
    }

    @Override
    public final boolean endObject(int level)
    {
        if (1 == level)
        {
            listener.popHandler();
        }
        return true;
    }
}
