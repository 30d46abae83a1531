/*
 * Sets a ticket's ownership on the server. appendTo writes the set_ownership path, getKey supplies
 * a JSON body holding provider and data, and isActive applies the parsed ticket to the local one
 * when the result is "ok". The body is serialized once and cached. reset replaces only the parser,
 * so a retry sends the same body.
 */
package com.briroto.android.core;

import com.briroto.android.json.Json;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Document;

class TicketOwnershipRequest extends RequestBase
{
    private SessionController ticket;
    private String ticketId;
    private String provider;
    private Document data;
    private FetchTicketResponse ownershipResponse;
    protected BrirotoSession session;
    private String cachedData;

    public TicketOwnershipRequest(BrirotoSession brirotoSession, SessionController ticket2, String ownership, Document document)
    {
        session = brirotoSession;
        ticket = ticket2;
        // A null ticket gives a null id, which StringBuilder.append writes into the path as the
        // text "null".
        String id = (null == ticket2) ? null : ticket2.getId();
        ticketId = id;
        provider = ownership;
        data = document;
        ownershipResponse = new FetchTicketResponse();
        response = ownershipResponse;
    }

    @Override
    public final boolean appendTo(StringBuilder builder)
    {
        builder.append("tickets/");
        builder.append(ticketId);
        builder.append("/set_ownership?properties=true&invites=true");
        // The path opens a query string, so true tells buildUrl to continue with '&'.
        return true;
    }

    @Override
    public final int getType()
    {
        return 2;
    }

    @Override
    public final String getKey()
    {
        String disposition;

        // The cached body is reused only when non-empty. An empty serialization is rebuilt on
        // every call.
        if (!StringUtils.isEmpty(cachedData))
        {
            disposition = cachedData;
        }
        else
        {
            Document body = new DataValue(2);
            body.putString(StringUtils.staticString("provider"), provider);
            body.putObject(StringUtils.staticString("data"), data);
            cachedData = Json.serialize(body, 128);
            disposition = cachedData;
        }

        return disposition;
    }

    @Override
    public final boolean isActive()
    {
        boolean action = false;

        if (ownershipResponse.result.equals("ok"))
        {
            // The parsed ticket is applied only when the local ticket has a packet handler.
            // Success is reported for "ok" either way.
            if (null != ticket.getPacketHandler())
            {
                /* Update existing ticket with new data */
                ticket.applyUpdate(ownershipResponse.ticketSync.ticket, true, true);
            }
            action = true;
        }

        return action;
    }

    @Override
    public final void reset()
    {
        ownershipResponse = new FetchTicketResponse();
        response = ownershipResponse;
    }
}
