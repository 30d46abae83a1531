/*
 * Binder callback interface that receives the new location of a street view panorama, which may
 * arrive as null.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public abstract interface OnStreetViewPanoramaChangeListener extends IInterface
{
	public abstract void onStreetViewPanoramaChange(StreetViewPanoramaLocation location) throws RemoteException;
}
