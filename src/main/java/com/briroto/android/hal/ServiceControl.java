package com.briroto.android.hal;

import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Marker;

/**
 * Component that is started, attached to a Session and toggled on or off.
 */
public interface ServiceControl extends Marker
{
    public void start();
    public void attach(Session briroto);
    public void setEnabled(boolean isEnabled);
}
