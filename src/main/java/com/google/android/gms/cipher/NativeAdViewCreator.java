/*
 * Declares one Binder call that builds an ad view from a wrapped context, URI and click listener
 * plus a background colour, and returns the view's binder.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

public interface NativeAdViewCreator extends IInterface
{
    IBinder createAdView(IObjectWrapper context, IObjectWrapper uriWrapper, IObjectWrapper clickListener, int backgroundColor)
            throws RemoteException;
}
