/*
 * Declares the custom-rendered ad calls that cross a Binder boundary: reading its id and text,
 * attaching a wrapped view, and recording impressions and clicks. Each call may throw
 * RemoteException when the remote side fails.
 */
package com.google.android.gms.cipher;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract interface CustomRenderedAd extends IInterface
{
    public abstract String getId() throws RemoteException;

    public abstract void attachView(IObjectWrapper view) throws RemoteException;

    public abstract String getText() throws RemoteException;

    public abstract void recordImpression() throws RemoteException;

    public abstract void recordClick() throws RemoteException;
}
