/*
 * Builds a request that sets a ticket's visibility, with location and optional context taken from
 * a payload document, and judges success by the response result.
 */
package com.briroto.android.core;

import static com.briroto.android.hal.Helpers.urlEncode;

import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.common.Document;

final class VisibilityPost extends RequestBase
{
    public VisibilityPost(BrirotoSession session, Ticket ticket, Document payload)
    {
        _session = session;
        _ticket = (SessionController)ticket;
        _location = payload.getString("location");
        _context = payload.getString("context");

        _main = new SimpleResponse();
        response = _main;
    }

    /**
     * e.g. ticket 7, location "home" and no context append
     * "tickets/7/set_visibility?location=home"; both values are URL-encoded.
     */
    @Override
    public final boolean appendTo(StringBuilder str)
    {
        str.append("tickets/");
        str.append(_ticket.getId());
        str.append("/set_visibility?location=");
        str.append(urlEncode(_location));
        if (_context != null)
        {
            str.append("&context=");
            str.append(urlEncode(_context));
        }
        return true;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final boolean isActive()
    {
        // Active only when the response result equals "ok".
        return _main.result.equals("ok");
    }

    /**
     * A fresh SimpleResponse replaces the old one, so a resent request is judged on its own reply.
     */
    @Override
    public final void reset()
    {
        _main = new SimpleResponse();
        response = _main;
    }

    private BrirotoSession _session;
    private SessionController _ticket;
    private String _location;
    private String _context;
    private SimpleResponse _main;
}
