/*
 * Declares one remote call that takes a wrapped object, a string, an adapter creator and an int,
 * and returns a raw IBinder that AdLoaderBuilderStub.asInterface can turn into an AdLoaderBuilder.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cipher.IAdapterCreator;
import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract interface AdLoaderBuilderCreator extends IInterface
{
	public abstract IBinder createAdLoaderBuilder(IObjectWrapper paramIObjectWrapper, String paramString, IAdapterCreator paramIAdapterCreator, int paramInt)
			throws RemoteException;
}
