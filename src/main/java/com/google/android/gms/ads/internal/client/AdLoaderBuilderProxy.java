/*
 * Implements AdLoaderBuilder over a binder that is normally in another process. Each call packs
 * its arguments into a request parcel, sends it with a fixed code through a blocking transact and
 * reads the reply. The only state is the binder given to the constructor, which every call targets
 * and asBinder returns. Build, code 1, is the only call whose reply carries a value, and codes 2
 * to 7 only confirm success or rethrow a remote exception.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.cipher.AppInstallAdLoadedListener;
import com.google.android.gms.cipher.ContentAdLoadedListener;
import com.google.android.gms.cipher.CustomClickListener;
import com.google.android.gms.cipher.CustomTemplateAdLoadedListener;

/**
 * Client-side IAdLoaderBuilder proxy. Each method writes the descriptor token, then its arguments
 * in the stub's read order, then transacts with the code the stub's switch expects.
 */
final class AdLoaderBuilderProxy implements AdLoaderBuilder
{
	/**
	 * Target of every transaction; it is set once in the constructor and never reassigned.
	 */
	private IBinder a;

	/**
	 * AdLoaderBuilderStub.asInterface calls this when queryLocalInterface finds no local
	 * AdLoaderBuilder for the binder.
	 */
	AdLoaderBuilderProxy(IBinder paramIBinder)
	{
		this.a = paramIBinder;
	}

	@Override
	public final IBinder asBinder()
	{
		// Returning the wrapped binder lets this proxy be written into another parcel as the same
		// remote object.
		return this.a;
	}

	@Override
	public final AdLoader build() throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			// Flag 0 makes the call synchronous, so the reply is filled before transact returns,
			// and code 1 reaches build in the stub's switch.
			this.a.transact(1, localParcel1, localParcel2, 0);
			// If the remote build threw, the exception is rethrown here and no binder is read.
			localParcel2.readException();
			// The returned binder is wrapped as an AdLoader before it reaches the caller.
			AdLoader localAdLoader = AdLoaderProxyFactory.asInterface(localParcel2.readStrongBinder());
			return localAdLoader;
		}
		finally
		{
			// finally recycles both parcels even if transact or readException throws.
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void setAdEventListener(AdEventListener paramAdEventListener)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			// A null listener is sent as a null binder, and the stub passes null on.
			localParcel1.writeStrongBinder(paramAdEventListener != null ? paramAdEventListener.asBinder() : null);
			// Code 7 reaches setAdEventListener in the stub, which rewraps the binder with
			// AdEventListenerStub.asInterface.
			this.a.transact(7, localParcel1, localParcel2, 0);
			// The reply is read even though nothing is returned, so a remote failure reaches the
			// caller instead of being dropped.
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void setAdListener(AdListener2 paramIAdListener)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			localParcel1.writeStrongBinder(paramIAdListener != null ? paramIAdListener.asBinder() : null);
			// Code 2 reaches setAdListener, and the stub rewraps the binder with
			// AdListenerStub.asInterface.
			this.a.transact(2, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void setNativeAdOptions(NativeAdOptionsParcel paramNativeAdOptionsParcel)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			// Same 1 or 0 presence flag the stub reads for code 6. The options follow only after a
			// 1.
			if (paramNativeAdOptionsParcel != null)
			{
				localParcel1.writeInt(1);
				// The stub rebuilds the options with NativeAdOptionsParcelCreator.fromParcel, so
				// that reader and writeToParcel must agree on field layout.
				paramNativeAdOptionsParcel.writeToParcel(localParcel1, 0);
			}
			else
			{
				localParcel1.writeInt(0);
			}
			// Code 6 reaches setNativeAdOptions, which receives null when the flag was 0.
			this.a.transact(6, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void setOnAppInstallAdLoadedListener(AppInstallAdLoadedListener paramOnAppInstallAdLoadedListener)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			localParcel1.writeStrongBinder(paramOnAppInstallAdLoadedListener != null ? paramOnAppInstallAdLoadedListener.asBinder() : null);
			// Code 3 makes the stub check the binder against the app-install listener descriptor,
			// then use the local object or a proxy.
			this.a.transact(3, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void setOnContentAdLoadedListener(ContentAdLoadedListener paramOnContentAdLoadedListener)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			localParcel1.writeStrongBinder(paramOnContentAdLoadedListener != null ? paramOnContentAdLoadedListener.asBinder() : null);
			// Code 4 gets the same handling in the stub, with the content-ad listener descriptor.
			this.a.transact(4, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	@Override
	public final void setOnCustomTemplateAdLoadedListener(String paramString, CustomTemplateAdLoadedListener paramOnCustomTemplateAdLoadedListener, CustomClickListener paramOnCustomClickListener)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		// Declared before try to hold the optional template binder, and it stays null when no
		// template listener is given.
		IBinder localIBinder1 = null;
		try
		{
			localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			// The write order of string, template listener and click listener must match the
			// stub's reads for code 5.
			localParcel1.writeString(paramString);
			if (paramOnCustomTemplateAdLoadedListener != null)
				localIBinder1 = paramOnCustomTemplateAdLoadedListener.asBinder();
			// A null template listener is written as a null binder.
			localParcel1.writeStrongBinder(localIBinder1);
			// The click listener is optional on its own, and either listener may be null
			// regardless of the other.
			localParcel1.writeStrongBinder(paramOnCustomClickListener != null ? paramOnCustomClickListener.asBinder() : null);
			// Code 5 reaches setOnCustomTemplateAdLoadedListener, and a null string written here
			// is read back as null by the stub's readString.
			this.a.transact(5, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
