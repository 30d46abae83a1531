/*
 * Binder callback interface that reports a click on an info window, passing the marker's delegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public abstract interface OnInfoWindowClickListener extends IInterface
{
  public abstract void onInfoWindowClick(MarkerDelegate paramIMarkerDelegate)
    throws RemoteException;
}
