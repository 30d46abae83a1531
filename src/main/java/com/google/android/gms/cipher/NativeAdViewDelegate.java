/*
 * Declares the native ad view delegate calls: storing and fetching named assets as wrapped
 * objects, attaching a wrapped view, and destroying the delegate. Each call may throw
 * RemoteException.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract interface NativeAdViewDelegate extends IInterface {
    public abstract IObjectWrapper getAsset(String assetName) throws RemoteException;

    public abstract void destroy() throws RemoteException;

    public abstract void attachView(IObjectWrapper view) throws RemoteException;

    public abstract void setAsset(String assetName, IObjectWrapper asset) throws RemoteException;
}
