/*
 * Client-side proxy for a remote AdLoader: each method writes the IAdLoader token, sends a fixed
 * code over the held binder (1 loadAd, 2 getAdapterClassName, 3 isLoading), rethrows any remote
 * exception, reads the reply and recycles both parcels in finally.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AdLoaderProxy implements AdLoader
{
	private IBinder a;

	AdLoaderProxy(IBinder paramIBinder)
	{
		this.a = paramIBinder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.a;
	}

	@Override
	public final String getAdapterClassName() throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
			this.a.transact(2, localParcel1, localParcel2, 0);
			localParcel2.readException();
			String str = localParcel2.readString();
			return str;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final boolean isLoading() throws RemoteException
	{
		boolean bool = false;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
			this.a.transact(3, localParcel1, localParcel2, 0);
			localParcel2.readException();
			// The reply carries the boolean as an int; any nonzero value, not only 1, reads as
			// true.
			int i = localParcel2.readInt();
			if (i != 0)
				bool = true;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
		return bool;
	}

	@Override
	public final void loadAd(AdRequestParcel paramAdRequestParcel) throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
			// A presence flag precedes the request: 1 followed by its fields, or 0 alone for null,
			// so the receiver knows whether a parcelable follows.
			if (paramAdRequestParcel != null)
			{
				localParcel1.writeInt(1);
				paramAdRequestParcel.writeToParcel(localParcel1, 0);
			}
			else
			{
				localParcel1.writeInt(0);
			}
			this.a.transact(1, localParcel1, localParcel2, 0);
			// Nothing else is read; the reply carries only the exception header.
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
