/*
 * Identifies a Wi-Fi network by SSID and BSSID. The key is the SSID alone, while accepts requires
 * both values to match.
 */
package com.briroto.android.hal;

import com.briroto.android.common.Marker;

/*package*/ final class WifiIdentity implements KeyHolder
{
    public WifiIdentity(String ssid, String bssid)
    {
        _ssid = ssid;
        _bssid = bssid;
    }

    @Override
    public String getKey()
    {
        return _ssid;
    }

    @Override
    public boolean accepts(Marker marker)
    {
        // The cast throws for markers of another type; a null marker is rejected.
        WifiIdentity other = (WifiIdentity)marker;
        return other != null && StringUtils.equal(_ssid, other._ssid) && StringUtils.equal(_bssid, other._bssid);
    }

    private String _ssid;
    private String _bssid;
}
