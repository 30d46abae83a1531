/*
 * Binder interface for an ad image's wrapped drawable, Uri and scale; NativeAdImageProxy calls it
 * remotely and NativeAdImageWrapper reads each value once.
 */
package com.google.android.gms.cipher;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

/**
 * Transaction codes are getImageDrawable 1, getUri 2 and getScale 3.
 */
public abstract interface NativeAdImage extends IInterface {
    public abstract IObjectWrapper getImageDrawable() throws RemoteException;

    public abstract Uri getUri() throws RemoteException;

    public abstract double getScale() throws RemoteException;
}
