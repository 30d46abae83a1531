package com.briroto.android.core;

import com.briroto.android.json.JsonValueReader;
import com.briroto.android.hal.StringUtils;

/**
 * Reads the login result, id and password, plus the shared result, time and error fields.
 */
public final class LoginResponse extends ApiResult
{
    public LoginResponse()
    {
        id = StringUtils.emptyString();
        password = StringUtils.emptyString();
    }

    @Override
    public final boolean value(int parserState, JsonValueReader subreader)
    {
        // Keys are matched at any depth because parserState is ignored here.
        if (key.equals("result"))
        {
            result = subreader.readStringCopy(true);
        }
        else if (key.equals("id"))
        {
            id = subreader.readStringCopy(true);
        }
        else if (key.equals("password"))
        {
            password = subreader.readStringCopy(true);
        }
        else if (key.equals("time"))
        {
            time = subreader.getLongValue();
        }
        else if (key.equals("error"))
        {
            error = subreader.readStringCopy(true);
        }
        else if (key.equals("error_detail"))
        {
            errorDetail = subreader.readStringCopy(true);
        }

        // Done
        return (true);
    }

    @Override
    public final boolean endObject(int parserState)
    {
        // Check if we're at the top level
        if (1 == parserState)
        {
            // Pop this handler off the parser
            listener.popHandler();
        }

        return (true);
    }

    public String id;
    public String password;
}
