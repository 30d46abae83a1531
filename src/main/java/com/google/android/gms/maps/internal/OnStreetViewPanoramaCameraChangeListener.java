/*
 * Binder callback interface that receives the new camera of a street view panorama, which callers
 * may send as null.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public abstract interface OnStreetViewPanoramaCameraChangeListener extends IInterface
{
	public abstract void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera) throws RemoteException;
}
