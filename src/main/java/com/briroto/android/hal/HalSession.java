package com.briroto.android.hal;

import android.content.Context;

import com.briroto.android.core.BrirotoSession;

public final class HalSession
{
    boolean enabled = false;
    Context context;
    BrirotoSession preferences;
    /**
     * The helper receives this session while fields are still initialising, before context and
     * preferences are set.
     */
    ConnectivityChangeReceiver2 helper = new ConnectivityChangeReceiver2(this);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public boolean isActivated() { return false; }
    // briroto-gen end
}
