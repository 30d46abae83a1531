/*
 * Binder callback interface that is told which polyline was clicked, passed as its delegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolylineDelegate;

public abstract interface OnPolylineClickListener extends IInterface
{
	public abstract void onPolylineClick(PolylineDelegate polyline) throws RemoteException;
}
