/*
 * Binder callback interface for a long press on an info window; onInfoWindowLongClick receives the
 * marker's delegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.MarkerDelegate;

public abstract interface OnInfoWindowLongClickListener extends IInterface
{
  public abstract void onInfoWindowLongClick(MarkerDelegate paramIMarkerDelegate)
    throws RemoteException;
}
