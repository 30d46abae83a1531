/*
 * Builds the echo API request: the path carries the given data as a URL-encoded query value, and
 * the request counts as successful only when the parsed result equals "ok".
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

final class EchoRequest extends RequestBase
{
    /**
     * Each instance owns a fresh response; reset replaces it before reuse.
     */
    public EchoRequest(String echoData)
    {
        this.echoData = echoData;
        this.echoResponse = new SimpleResponse();
        // Both fields point to one object, so whatever is written through the inherited response
        // field is what isActive reads.
        this.response = this.echoResponse;
    }

    @Override
    public boolean appendTo(StringBuilder w)
    {
        w.append("users/self/echo?data=");
        // echoData is URL-encoded as UTF-8 before being appended.
        w.append(StringUtils.urlEncode(this.echoData));
        return true;
    }

    @Override
    public int getMethod()
    {
        return 2;
    }

    @Override
    public boolean isActive()
    {
        return (this.echoResponse.result.equals("ok"));
    }

    @Override
    public void reset()
    {
        this.echoResponse = new SimpleResponse();
        this.response = this.echoResponse;
    }

    private String echoData;
    private SimpleResponse echoResponse;
}
