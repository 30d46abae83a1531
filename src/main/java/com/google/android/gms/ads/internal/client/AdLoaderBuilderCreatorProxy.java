/*
 * Client-side Binder proxy for AdLoaderBuilderCreator: it packs the arguments into a parcel in the
 * order the stub reads them, sends transaction 1 over the held binder, and unpacks the returned
 * builder binder.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cipher.IAdapterCreator;
import com.google.android.gms.lifecycle.IObjectWrapper;

final class AdLoaderBuilderCreatorProxy
		implements AdLoaderBuilderCreator
{
	private IBinder a;

	/**
	 * Keeps the remote binder that both asBinder and every call go through.
	 */
	AdLoaderBuilderCreatorProxy(IBinder paramIBinder)
	{
		this.a = paramIBinder;
	}

	@Override
	public final IBinder asBinder()
	{
		return this.a;
	}

	@Override
	public final IBinder createAdLoaderBuilder(IObjectWrapper paramIObjectWrapper, String paramString, IAdapterCreator paramIAdapterCreator, int paramInt)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		IBinder localIBinder1 = null;
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
			if (paramIObjectWrapper != null)
				localIBinder1 = paramIObjectWrapper.asBinder();
			// A null wrapper is sent as a null binder instead of throwing.
			localParcel1.writeStrongBinder(localIBinder1);
			localParcel1.writeString(paramString);
			localParcel1.writeStrongBinder(paramIAdapterCreator != null ? paramIAdapterCreator.asBinder() : null);
			localParcel1.writeInt(paramInt);
			this.a.transact(1, localParcel1, localParcel2, 0);
			// Rethrows any exception the remote side recorded before the reply is read.
			localParcel2.readException();
			IBinder localIBinder2 = localParcel2.readStrongBinder();
			return localIBinder2;
		}
		finally
		{
			// Both parcels are recycled even when transact or readException throws.
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
