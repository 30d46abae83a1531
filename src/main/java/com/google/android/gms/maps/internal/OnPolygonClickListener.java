/*
 * Binder callback interface that is told which polygon was clicked, passed as its delegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolygonDelegate;

public abstract interface OnPolygonClickListener extends IInterface
{
	public abstract void onPolygonClick(PolygonDelegate polygon) throws RemoteException;
}
