/*
 * Caller side of the polyline click listener. It forwards each click to the wrapped binder as a
 * synchronous transaction with code 1, sending the polyline's own binder so the receiver talks
 * back to the same object.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolylineDelegate;

final class OnPolylineClickProxy implements OnPolylineClickListener
{
	OnPolylineClickProxy(IBinder binder)
	{
		this.remote = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public final void onPolylineClick(PolylineDelegate polyline) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnPolylineClickListener");
			// Null is sent as a null binder rather than dereferencing the polyline.
			IBinder _binder = polyline != null ? polyline.asBinder() : null;
			_data.writeStrongBinder(_binder);
			this.remote.transact(1, _data, _reply, 0);
			// Surfaces any exception the receiving side wrote into the reply.
			_reply.readException();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	private IBinder remote;
}
