/*
 * Binder interface to a map host. It creates the map view, hands out the map delegate, reports
 * readiness, and receives lifecycle events such as create, resume, pause, save state and destroy.
 * Every method declares RemoteException, so each caller must handle a failed cross-process call.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public abstract interface MapFactoryDelegate extends IInterface
{
	public abstract GoogleMapDelegate getMapDelegate() throws RemoteException;

	/**
	 * The context, the inflater and the returned view travel as IObjectWrapper values, not as the
	 * Android types themselves.
	 */
	public abstract IObjectWrapper createView(IObjectWrapper context, IObjectWrapper inflater, Bundle savedInstanceState) throws RemoteException;

	public abstract void onCreate(Bundle bundle) throws RemoteException;

	public abstract void onInflate(Bundle bundle) throws RemoteException;

	public abstract void onResume() throws RemoteException;

	public abstract void onPause() throws RemoteException;

	public abstract void onDestroy() throws RemoteException;

	public abstract void onSaveInstanceState(Bundle bundle) throws RemoteException;

	public abstract void onLowMemory() throws RemoteException;

	public abstract void setMapViewCallback(OnMapReadyCallback callback) throws RemoteException;

	public abstract void initialize( IObjectWrapper context, GoogleMapOptions options, Bundle savedInstanceState ) throws RemoteException;

	public abstract boolean isReady() throws RemoteException;

	public abstract void onStart() throws RemoteException;

	public abstract void onStop() throws RemoteException;
}
