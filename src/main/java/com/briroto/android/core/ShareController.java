/*
 * Describes a share UI controller: it receives events, takes a ticket and a session, exposes a
 * platform dialog and view, and can be cleared or released.
 */
package com.briroto.android.core;

import com.briroto.android.hal.PlatformDialog;
import com.briroto.android.hal.PlatformView;

public interface ShareController extends com.briroto.android.api.EventSink
{
    void setTicket(com.briroto.android.api.Ticket ticket);
    void setSession(BrirotoSession session);
    void clear();
    PlatformDialog getDialog();
    PlatformView getView();
    void release();
}
