/*
 * Declares queries for whether a connection is up, its host and its credentials.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Flag;
import com.briroto.android.common.Marker;

public interface ConnectionInfo extends Marker
{
    public boolean isConnected();

    public String getHost();

    public Flag getCredentials();
}
