package com.briroto.android.hal;

import android.content.Context;

import com.briroto.android.common.Relay;

/**
 *  The Hal Factory.
 */
public final class HalFactory
{
    /**
     *  Creates the object and returns AppContext.
     *
     *  @param context   hosting AppContext.
     *  @return          AppContext representation of Android Context.
     */
    public static AppContext createStorage(Context context)
    {
        // Returns a new AppContextProvider on every call.
        return new AppContextProvider(context);
    }

    /**
     *  Creates the object and returns KeyValueStore.
     *
     *  @param context   hosting AppContext.
     *  @return          KeyValueStore associated with input parameter.
     */
    public static KeyValueStore createKeyValueStore(Context context)
    {
        return new SettingsStore(context);
    }

    /**
     *  Creates the object and returns Relay.
     *
     *  @param context   hosting AppContext.
     *  @return          Relay associated with input parameter.
     */
    public static Relay createLocationProvider(Context context)
    {
        // Prefers FuseProximityProvider when the device supports it; otherwise it falls back to
        // ProximityProvider.
        if (FuseProximityProvider.isSupported(context))
        {
            return new FuseProximityProvider(context);
        }

        return new ProximityProvider(context);
    }
}
