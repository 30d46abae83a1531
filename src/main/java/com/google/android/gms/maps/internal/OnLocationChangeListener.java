/*
 * Binder callback interface for location events: onLocationChanged receives an android Location,
 * and onLocationSourceChanged receives an IObjectWrapper.
 */
package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract interface OnLocationChangeListener extends IInterface
{
  public abstract void onLocationChanged(Location paramLocation)
    throws RemoteException;

  public abstract void onLocationSourceChanged(IObjectWrapper paramIObjectWrapper)
    throws RemoteException;
}
