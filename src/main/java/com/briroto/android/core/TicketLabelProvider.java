/*
 * Supplies one static string, "ticket", as both handoff token and handoff key.
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;

final class TicketLabelProvider extends HandoffProvider
{
    public TicketLabelProvider()
    {
    }

    @Override
    public final String getHandoffToken()
    {
        return StringUtils.staticString("ticket");
    }

    @Override
    public final String getHandoffKey()
    {
        return StringUtils.staticString("ticket");
    }
}
