/*
 * Binder callback interface with one argument-less notification, onMapLoaded.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface OnMapLoadedCallback extends IInterface
{
  public abstract void onMapLoaded()
    throws RemoteException;
}
