/*
 * Binder-facing callback for map clicks; the LatLng arrives through a call that can throw
 * RemoteException.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract interface OnMapClickListener extends IInterface
{
  public abstract void onMapClick(LatLng paramLatLng)
    throws RemoteException;
}
