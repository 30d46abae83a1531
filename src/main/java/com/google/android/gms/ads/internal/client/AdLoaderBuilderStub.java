/*
 * Receiving side of the ad loader builder's Binder interface: onTransact checks the interface
 * token, rebuilds each argument from the parcel, calls the matching abstract method, then writes
 * an empty exception header plus any result to the reply. Codes 1 to 7 map to build,
 * setAdListener, the app-install, content and custom-template listener setters, setNativeAdOptions
 * and setAdEventListener. The constructor registers this object under its descriptor so
 * asInterface in the same process returns it without a proxy.
 */
package com.google.android.gms.ads.internal.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcelCreator;
import com.google.android.gms.cipher.AppInstallAdLoadedListener;
import com.google.android.gms.cipher.AppInstallAdLoadedListenerProxy;
import com.google.android.gms.cipher.ContentAdLoadedListener;
import com.google.android.gms.cipher.ContentAdLoadedListenerProxy;
import com.google.android.gms.cipher.CustomClickListener;
import com.google.android.gms.cipher.CustomClickListenerProxy;
import com.google.android.gms.cipher.CustomTemplateAdLoadedListener;
import com.google.android.gms.cipher.CustomTemplateAdLoadedListenerProxy;

public abstract class AdLoaderBuilderStub extends Binder
		implements AdLoaderBuilder
{
	public AdLoaderBuilderStub()
	{
		// Registering the descriptor is what lets queryLocalInterface find this object; without it
		// same-process callers of asInterface would get an AdLoaderBuilderProxy.
		attachInterface(this, "com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
	}

	/**
	 * Null gives null; a matching local AdLoaderBuilder is returned as is, and any other binder is
	 * wrapped in an AdLoaderBuilderProxy.
	 */
	public static AdLoaderBuilder asInterface(IBinder paramIBinder)
	{
		if (paramIBinder == null)
			return null;
		IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
		if ((localIInterface != null) && ((localIInterface instanceof AdLoaderBuilder)))
			return (AdLoaderBuilder)localIInterface;
		return new AdLoaderBuilderProxy(paramIBinder);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
			throws RemoteException
	{
		// These start as null so a transaction carrying a null binder or a zero presence flag
		// passes null to the setter.
		NativeAdOptionsParcel localNativeAdOptionsParcel = null;
		AppInstallAdLoadedListener localAppInstallAdLoadedListener = null;
		ContentAdLoadedListener localContentAdLoadedListener = null;
		CustomClickListener localCustomClickListener = null;
		boolean bool;
		switch (paramInt1)
		{
		case 1:
		{
			// enforceInterface throws SecurityException when the token the caller wrote differs
			// from this descriptor, before build runs.
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			AdLoader localAdLoader = build();
			paramParcel2.writeNoException();
			// A null loader is sent back as a null binder rather than raising an exception.
			paramParcel2.writeStrongBinder(localAdLoader != null ? localAdLoader.asBinder() : null);
			bool = true;
			break;
		}
		case 2:
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			setAdListener(AdListenerStub.asInterface(paramParcel1.readStrongBinder()));
			paramParcel2.writeNoException();
			bool = true;
			break;
		case 3:
		{
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			IBinder localIBinder = paramParcel1.readStrongBinder();
			if (localIBinder != null)
			{
				// A listener living in this process is used directly; a remote one is wrapped in a
				// proxy so calls on it are marshalled back across its binder.
				IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
				localAppInstallAdLoadedListener = localIInterface != null && localIInterface instanceof AppInstallAdLoadedListener ? (AppInstallAdLoadedListener)localIInterface : new AppInstallAdLoadedListenerProxy(localIBinder);
			}
			setOnAppInstallAdLoadedListener(localAppInstallAdLoadedListener);
			paramParcel2.writeNoException();
			bool = true;
			break;
		}
		case 4:
		{
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			IBinder localIBinder = paramParcel1.readStrongBinder();
			if (localIBinder != null)
			{
				IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
				localContentAdLoadedListener = localIInterface != null && localIInterface instanceof ContentAdLoadedListener ? (ContentAdLoadedListener)localIInterface : new ContentAdLoadedListenerProxy(localIBinder);
			}
			setOnContentAdLoadedListener(localContentAdLoadedListener);
			paramParcel2.writeNoException();
			bool = true;
			break;
		}
		case 5:
		{
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			// Reads must stay in the order string, template listener binder, click listener
			// binder, as the sending side writes them; any other order would misread the parcel.
			String str = paramParcel1.readString();
			IBinder localIBinder1 = paramParcel1.readStrongBinder();
			CustomTemplateAdLoadedListener localCustomTemplateAdLoadedListener;
			if (localIBinder1 == null)
			{
				localCustomTemplateAdLoadedListener = null;
			}
			else
			{
				IInterface localIInterface = localIBinder1.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
				localCustomTemplateAdLoadedListener = localIInterface != null && localIInterface instanceof CustomTemplateAdLoadedListener ? (CustomTemplateAdLoadedListener)localIInterface : new CustomTemplateAdLoadedListenerProxy(localIBinder1);
			}
			// The click listener is independent of the template listener; each is null exactly
			// when its own binder was null.
			IBinder localIBinder2 = paramParcel1.readStrongBinder();
			if (localIBinder2 != null)
			{
				IInterface localIInterface = localIBinder2.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
				localCustomClickListener = localIInterface != null && localIInterface instanceof CustomClickListener ? (CustomClickListener)localIInterface : new CustomClickListenerProxy(localIBinder2);
			}
			setOnCustomTemplateAdLoadedListener(str, localCustomTemplateAdLoadedListener, localCustomClickListener);
			paramParcel2.writeNoException();
			bool = true;
			break;
		}
		case 6:
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			// A leading int flags whether a NativeAdOptionsParcel follows: 0 means null, any other
			// value means its fields come next, just as AdLoaderProxy.loadAd writes 1 or 0 before
			// its request.
			if (paramParcel1.readInt() != 0)
				localNativeAdOptionsParcel = NativeAdOptionsParcelCreator.fromParcel(paramParcel1);
			setNativeAdOptions(localNativeAdOptionsParcel);
			paramParcel2.writeNoException();
			bool = true;
			break;
		case 7:
			paramParcel1.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			setAdEventListener(AdEventListenerStub.asInterface(paramParcel1.readStrongBinder()));
			paramParcel2.writeNoException();
			bool = true;
			break;
		case 1598968902:
			// interface descriptor query
			paramParcel2.writeString("com.google.android.gms.ads.internal.client.IAdLoaderBuilder");
			bool = true;
			break;
		default:
			// Unknown codes fall back to Binder's default handling, which returns false for codes
			// it does not recognise.
			bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
			break;
		}
		return bool;
	}
}
