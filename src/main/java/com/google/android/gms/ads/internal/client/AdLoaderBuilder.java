/*
 * Declares the Binder-facing contract for configuring an ad loader: the setters register listeners
 * and native ad options, and build returns an AdLoader. AdLoaderBuilderStub decodes incoming
 * transactions onto these methods, so each method is tied to a fixed transaction code there.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.cipher.AppInstallAdLoadedListener;
import com.google.android.gms.cipher.ContentAdLoadedListener;
import com.google.android.gms.cipher.CustomClickListener;
import com.google.android.gms.cipher.CustomTemplateAdLoadedListener;

public abstract interface AdLoaderBuilder extends IInterface
{
	/**
	 * Returns the configured loader; the stub replies with its binder, or a null binder when this
	 * returns null.
	 */
	public abstract AdLoader build()
			throws RemoteException;

	public abstract void setAdEventListener(AdEventListener paramAdEventListener)
			throws RemoteException;

	public abstract void setAdListener(AdListener2 paramIAdListener)
			throws RemoteException;

	public abstract void setNativeAdOptions(NativeAdOptionsParcel paramNativeAdOptionsParcel)
			throws RemoteException;

	public abstract void setOnAppInstallAdLoadedListener(AppInstallAdLoadedListener paramOnAppInstallAdLoadedListener)
			throws RemoteException;

	public abstract void setOnContentAdLoadedListener(ContentAdLoadedListener paramOnContentAdLoadedListener)
			throws RemoteException;

	public abstract void setOnCustomTemplateAdLoadedListener(String paramString, CustomTemplateAdLoadedListener paramOnCustomTemplateAdLoadedListener, CustomClickListener paramOnCustomClickListener)
			throws RemoteException;
}
