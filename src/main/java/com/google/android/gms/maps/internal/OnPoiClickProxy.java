/*
 * Caller side of the point-of-interest click listener. It wraps a remote binder and turns each
 * click into a synchronous transaction with code 1 that carries the clicked point.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.PointOfInterest;

final class OnPoiClickProxy implements OnPointOfInterestClickListener
{
	OnPoiClickProxy(IBinder binder)
	{
		this.remote = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public final void onPointOfInterestClick(PointOfInterest poi) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnPoiClickListener");
			// A leading 1 or 0 tells the stub whether a point follows, which lets null cross the
			// call.
			if (poi != null)
			{
				_data.writeInt(1);
				poi.writeToParcel(_data, 0);
			}
			else
				_data.writeInt(0);
			this.remote.transact(1, _data, _reply, 0);
			// Rethrows any exception the remote side recorded in the reply.
			_reply.readException();
		}
		finally
		{
			// Both pooled parcels are returned even when transact throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	private IBinder remote;
}
