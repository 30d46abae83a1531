/*
 * Streaming handler that collects the result, token, expiry, error, time, config and logging
 * settings from a config response. memberName records the current key, and value stores a scalar
 * under whichever key came last, at any depth. A logging member at level 2 installs a
 * JsonTreeBuilder as the handler. When that object ends, its file and debug strings are copied
 * out. The end of the level-1 object calls onComplete.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.json.JsonTreeBuilder;
import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.StringUtils;

final class GogoConfigParser extends ApiResult
{
    public GogoConfigParser()
    {
        accessToken = StringUtils.empty();
        expiresIn = 0;
        config = StringUtils.empty();
    }

    @Override
    public final boolean memberName(int nLevel, String key)
    {
        this.key = key;
        // Only a logging member at level 2 is captured as a tree; at any other depth it is treated
        // as a plain key.
        if (nLevel == 2 && this.key.equals("logging"))
        {
            logRequest = new JsonTreeBuilder(listener, nLevel);
            listener.setHandler(logRequest);
        }
        return true;
    }

    @Override
    public final boolean value(int nLevel, JsonValueReader value)
    {
        // Keys not listed here are ignored, and every branch returns true so that parsing
        // continues.
        if (key.equals("result"))
        {
            result = value.readStringCopy(true);
        }
        else if (key.equals("access_token"))
        {
            accessToken = value.readStringCopy(true);
        }
        else if (key.equals("expires_in"))
        {
            expiresIn = value.getLongValue();
            // The value is scaled by 1000, e.g. 3600 becomes 3600000.
            expiresIn *= 1000;
        }
        else if (key.equals("error"))
        {
            error = value.readStringCopy(true);
        }
        else if (key.equals("error_detail"))
        {
            errorDetail = value.readStringCopy(true);
        }
        else if (key.equals("time"))
        {
            time = value.getLongValue();
        }
        else if (key.equals("config"))
        {
            config = value.readStringCopy(true);
        }
        return true;
    }

    @Override
    public final boolean endObject(int nLevel)
    {
        if (1 == nLevel)
        {
            listener.onComplete();
        }
        else if (2 == nLevel)
        {
            if (logRequest != null)
            {
                Document dict = logRequest.root;
                // file and debug are read only when the built root is an object; clearing
                // logRequest makes a later level-2 end do nothing.
                if (dict.isObject())
                {
                    logFile = dict.getString(StringUtils.intern("file"));
                    debugFlag = dict.getString(StringUtils.intern("debug"));
                }
                logRequest = null;
            }
        }
        return true;
    }

    public String accessToken;
    public long expiresIn;
    public String config;
    public String logFile;
    public String debugFlag;

    private JsonTreeBuilder logRequest;
}
