/*
 * Collects a groups API reply from streaming JSON callbacks that arrive with a nesting depth and
 * the last member name. Depth 1 supplies result, depth 2 the time and error fields, and each
 * depth-3 value is appended as a group id. Closing the depth-1 object calls the listener's
 * onStarted, so the listener hears of the reply only after all of it has been read.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.CopyableVector;

/**
 * This object wraps the data received from a groups API call in Java data structures.
 * @internal
 */
final class GroupsResponse extends ApiResult
{
    @Override
    public boolean value(int depth, JsonValueReader reader)
    {
        switch (depth)
        {
            case 1:
                if (this.key.equals("result"))
                {
                    this.result = reader.readStringCopy(true);
                }
                break;
            case 2:
                if (this.key.equals("time"))
                {
                    this.time = reader.getLongValue();
                }
                else if (this.key.equals("error"))
                {
                    this.error = reader.readStringCopy(true);
                }
                else if (this.key.equals("error_detail"))
                {
                    this.errorDetail = reader.readStringCopy(true);
                }
                break;
            case 3:
                // Depth-3 values are taken without checking the key, so every value at that depth
                // is read as a string and appended in arrival order.
                this.groups.addElement(reader.readStringCopy(true));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean endObject(int depth)
    {
        // Is this the end of the response object?
        if (1 == depth)
        {
            // Let the request know
            this.listener.onStarted();
        }

        return true;
    }

    public CopyableVector<String> groups = new CopyableVector<>();
}
