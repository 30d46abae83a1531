/*
 * Caller side of the panorama click listener. Each click becomes a synchronous transaction with
 * code 1 on the wrapped binder, carrying the token, a presence flag and then the orientation's
 * parcel data.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

final class OnStreetViewPanoramaClickProxy implements OnStreetViewPanoramaClickListener
{
	OnStreetViewPanoramaClickProxy(IBinder binder)
	{
		this.remote = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public final void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnStreetViewPanoramaClickListener");
			// The flag lets a null orientation cross the call. The stub reads it first.
			if (orientation != null)
			{
				_data.writeInt(1);
				orientation.writeToParcel(_data, 0);
			}
			else
				_data.writeInt(0);
			this.remote.transact(1, _data, _reply, 0);
			// Rethrows an exception written by the receiving side.
			_reply.readException();
		}
		finally
		{
			// Parcels go back to the pool whether or not the call succeeded.
			_reply.recycle();
			_data.recycle();
		}
	}

	private IBinder remote;
}
