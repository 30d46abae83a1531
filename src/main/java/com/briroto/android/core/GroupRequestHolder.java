/*
 * Keeps the text and TicketEntry handler given at construction. It declares no methods of its own,
 * and neither field is exposed.
 */
package com.briroto.android.core;

import com.briroto.android.api.RequestHandler;
import com.facebook.ads.internal.j.TicketEntry;

final class GroupRequestHolder implements RequestHandler
{
    public GroupRequestHolder(String text, TicketEntry handler)
    {
        m_text = text;
        m_handler = handler;
    }

    private String              m_text;
    private TicketEntry         m_handler;
}
