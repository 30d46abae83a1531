/*
 * Caller side of the polygon click listener. Each click becomes a synchronous transaction with
 * code 1 on the wrapped binder, and the polygon is passed as a binder reference, not as copied
 * data.
 */
package com.google.android.gms.maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.delegate.PolygonDelegate;

final class OnPolygonClickProxy implements OnPolygonClickListener
{
	OnPolygonClickProxy(IBinder binder)
	{
		this.remote = binder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public final void onPolygonClick(PolygonDelegate polygon) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnPolygonClickListener");
			// A null polygon is sent as a null binder instead of calling asBinder on null.
			IBinder _binder = polygon != null ? polygon.asBinder() : null;
			_data.writeStrongBinder(_binder);
			this.remote.transact(1, _data, _reply, 0);
			// Rethrows an exception recorded by the remote side.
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
