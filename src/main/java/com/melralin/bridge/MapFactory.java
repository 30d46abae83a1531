/*
 * Picks the map implementation once, when the class loads. Each library is probed by looking up a
 * class by name, and Google is kept only if n.a on the application instance returns 0.
 * createMapView prefers Google, falls back to the tile-cache map, and returns null when neither is
 * usable.
 */
package com.melralin.bridge;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.google.android.gms.maps.n;

public final class MapFactory
{

    private static boolean osmAvailable = false;
    private static boolean googleAvailable = false;

    static
    {
        //Check if Open street maps exist
        try
        {
            Class.forName("com.d.tilecache.MapView");
            osmAvailable = true;
        }
        catch (Exception e)
        {
        }

        //Check if Google Play Services exist
        try
        {
            Class.forName("com.google.android.maps.MapView");
            googleAvailable = true;
            int status = n.a(Alaskaki.getInstance());
            if (status != 0)
            {
                googleAvailable = false; //not available at runtime
            }
        }
        catch (Exception e)
        {
            googleAvailable = false;
        }
    }

    public static boolean isGoogleAvailable()
    {
        return googleAvailable;
    }

    public static boolean isOsmAvailable()
    {
        return osmAvailable;
    }

    public static MapDelegate createMapView(Activity srcActivity)
    {
        if (googleAvailable)
        {
            return new GoogleMapDelegate(srcActivity);
        }

        if (osmAvailable)
        {
            return new BasicMapDelegate(srcActivity);
        }

        // Callers must handle null; MapFragment checks it before every forward.
        return null;
    }
}
