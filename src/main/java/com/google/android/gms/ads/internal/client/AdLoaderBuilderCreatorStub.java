/*
 * Server-side dispatcher for AdLoaderBuilderCreator: subclasses implement createAdLoaderBuilder,
 * and onTransact unpacks transaction 1 in the order AdLoaderBuilderCreatorProxy writes it and
 * writes the returned binder back. asInterface hands callers either a local object or a proxy.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cipher.AdapterCreatorStub;
import com.google.android.gms.lifecycle.ObjectWrapperStub;

public abstract class AdLoaderBuilderCreatorStub extends Binder
		implements AdLoaderBuilderCreator
{
	/**
	 * A null binder gives null; a binder whose local interface is an AdLoaderBuilderCreator is
	 * returned directly, and any other binder is wrapped in a new AdLoaderBuilderCreatorProxy.
	 */
	public static AdLoaderBuilderCreator asInterface(IBinder paramIBinder)
	{
		if (paramIBinder == null)
			return null;
		IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
		if ((localIInterface != null) && ((localIInterface instanceof AdLoaderBuilderCreator)))
			return (AdLoaderBuilderCreator)localIInterface;
		return new AdLoaderBuilderCreatorProxy(paramIBinder);
	}

	@Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
			throws RemoteException
	{
		boolean bool1 = true;
		switch (paramInt1)
		{
		case 1:
		{
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
			// Java evaluates arguments left to right, so the reads follow the proxy's write order:
			// wrapper, string, adapter creator, int.
			IBinder localIBinder = createAdLoaderBuilder(ObjectWrapperStub.asInterface(paramParcel1.readStrongBinder()), paramParcel1.readString(), AdapterCreatorStub.asInterface(paramParcel1.readStrongBinder()), paramParcel1.readInt());
			paramParcel2.writeNoException();
			paramParcel2.writeStrongBinder(localIBinder);
			break;
		}
		case 1598968902:
			// interface descriptor query
			paramParcel2.writeString("com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
			break;
		default:
			bool1 = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
			break;
		}
		return bool1;
	}
}
