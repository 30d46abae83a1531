/*
 * Common base for server requests. Each subclass points response at its own ApiResult parser.
 * createRequest gives that parser the JSON parser as its listener and returns it. Afterwards,
 * getTime, getId, getUrl and getPath return the parsed time, result, error and errorDetail.
 * buildUrl joins a scheme prefix, the resource and the text the target appends.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonHandler;
import com.briroto.android.json.JsonParserBase;

abstract class RequestBase implements SyncTarget
{
    public ApiResult response;

    public static String buildUrl(boolean https, String resource, SyncTarget target)
    {
        StringBuilder url = new StringBuilder(256);
        if (null != resource)
        {
            // With a null resource, no prefix is written and the URL is only what the target
            // appends.
            url.append((https) ? ServerUrls.httpsPrefix() : ServerUrls.httpPrefix());
            url.append(resource);
        }
        // appendTo reports whether it already opened a query string, which picks the separator.
        // TicketCreateRequest returns true and gets "&warnings=true", while TicketExpireRequest
        // returns false and gets "?warnings=true".
        boolean params = target.appendTo(url);
        // The warnings parameter is added only when the logger level is 2 or lower.
        if (Logger2.getLevel() <= 2)
        {
            url.append((params) ? '&' : '?');
            url.append("warnings=true");
        }
        return url.toString();
    }

    @Override
    public boolean isReady()
    {
        return false;
    }

    @Override
    public String getKey()
    {
        return null;
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public final JsonHandler createRequest(JsonParserBase parser)
    {
        // response must already be set. The subclass constructors and reset methods shown here
        // assign it before any request is made.
        response.listener = parser;
        return response;
    }

    @Override
    public boolean isDirty()
    {
        return true;
    }

    @Override
    public int compareTo(SyncTarget target)
    {
        return 0;
    }

    @Override
    public final long getTime()
    {
        return response.time;
    }

    @Override
    public final String getId()
    {
        return response.result;
    }

    @Override
    public final String getUrl()
    {
        return response.error;
    }

    @Override
    public final String getPath()
    {
        return response.errorDetail;
    }

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public String getBody() { return null; }
    public int getMethod() { return 0; }
    public boolean isEnabled() { return false; }
    // briroto-gen end
}
