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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void detach() {  }
    // briroto-gen end
}
