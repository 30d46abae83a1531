/*
 * Caller side of the panorama camera listener. Each change becomes a synchronous transaction with
 * code 1 on the wrapped binder: the token, then a presence flag, then the camera's own parcel
 * data.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

final class OnStreetViewPanoramaCameraChangeProxy implements OnStreetViewPanoramaCameraChangeListener
{
	OnStreetViewPanoramaCameraChangeProxy(IBinder binder)
	{
		this.remote = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public final void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnStreetViewPanoramaCameraChangeListener");
			// Flag 1 means a camera follows and flag 0 means null. The stub reads the flag before
			// any camera field.
			if (camera != null)
			{
				_data.writeInt(1);
				camera.writeToParcel(_data, 0);
			}
			else
				_data.writeInt(0);
			this.remote.transact(1, _data, _reply, 0);
			// Any exception the remote side recorded is rethrown here.
			_reply.readException();
		}
		finally
		{
			// The parcels are recycled on every path, including when transact fails.
			_reply.recycle();
			_data.recycle();
		}
	}

	private IBinder remote;
}
