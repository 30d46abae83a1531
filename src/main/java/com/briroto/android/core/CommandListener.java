package com.briroto.android.core;

import com.briroto.android.api.Settings;
import com.briroto.android.common.Subscriber;

/**
 * Settings and Subscriber, plus reset and per-session callbacks.
 */
public interface CommandListener extends Settings,Subscriber
{
    public void onReset();
    public void onSession(BrirotoSession session);
}
