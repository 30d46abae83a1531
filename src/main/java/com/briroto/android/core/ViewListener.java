package com.briroto.android.core;

import com.briroto.android.hal.DataWriter;

/**
 * A DataWriter that also gets refreshes, events and a bound session.
 */
public interface ViewListener extends DataWriter
{
    public void setActive(boolean active);

    public void onRefresh();
    public void onEvent(HandoffListener event);

    public void bindSession(BrirotoSession ticket);

}
