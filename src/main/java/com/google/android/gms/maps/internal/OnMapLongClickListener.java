/*
 * Binder callback interface that passes a LatLng, possibly null, to onMapLongClick.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract interface OnMapLongClickListener extends IInterface
{
  public abstract void onMapLongClick(LatLng paramLatLng)
    throws RemoteException;
}
