/*
 * Binder callback interface that reports an info window closing, passing the marker's delegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public abstract interface OnInfoWindowCloseListener extends IInterface
{
  public abstract void onInfoWindowClose(MarkerDelegate paramIMarkerDelegate)
    throws RemoteException;
}
