/*
 * Declares an ad management contract: setters for the ad unit id, size, several listeners, video
 * options and manual impressions, calls to load, show and stop loading, the lifecycle calls pause,
 * resume and destroy, and getters for state and the wrapped ad view. Every method may throw
 * RemoteException, and as an IInterface each implementation must also supply asBinder.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.client.RewardedVideoAdListener;
import com.google.android.gms.cipher.OnCustomRenderedAdLoadedListener;
import com.google.android.gms.cipher.IInAppPurchaseListener;
import com.google.android.gms.cipher.IPlayStorePurchaseListener;
import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract interface AdManager extends IInterface
{
	public abstract void destroy()
			throws RemoteException;

	public abstract AdSizeParcel getAdSize()
			throws RemoteException;

	public abstract String getAdUnitId()
			throws RemoteException;

	/**
	 * The view comes back wrapped in IObjectWrapper, the same wrapper type AdLoaderBuilderCreator
	 * accepts, not as a View.
	 */
	public abstract IObjectWrapper getWrappedAdView()
			throws RemoteException;

	public abstract boolean isLoadingAd()
			throws RemoteException;

	public abstract boolean isReady()
			throws RemoteException;

	/**
	 * Unlike AdLoader.loadAd, which returns nothing, this hands a boolean result back to the
	 * caller.
	 */
	public abstract boolean loadAd(AdRequestParcel paramAdRequestParcel)
			throws RemoteException;

	public abstract void pause()
			throws RemoteException;

	public abstract void recordImpression()
			throws RemoteException;

	public abstract void resume()
			throws RemoteException;

	/**
	 * Takes the same AdListener2 type that AdLoaderBuilder.setAdListener accepts.
	 */
	public abstract void setAdListener(AdListener2 paramIAdListener)
			throws RemoteException;

	public abstract void setAdListenerCallback(AdListenerCallback paramAdListenerCallback)
			throws RemoteException;

	public abstract void setAdSize(AdSizeParcel paramAdSizeParcel)
			throws RemoteException;

	public abstract void setAdUnitId(String paramString)
			throws RemoteException;

	public abstract void setAppEventListener(AdEventListener paramAdEventListener)
			throws RemoteException;

	public abstract void setEventListener(OnCustomRenderedAdLoadedListener paramOnCustomRenderedAdLoadedListener)
			throws RemoteException;

	public abstract void setManualImpressionsEnabled(boolean paramBoolean)
			throws RemoteException;

	public abstract void setPlayStoreIntent(IPlayStorePurchaseListener paramIPlayStorePurchaseListener, String paramString)
			throws RemoteException;

	public abstract void setPublisherAdListener(IInAppPurchaseListener paramIInAppPurchaseListener)
			throws RemoteException;

	public abstract void setRewardedVideoAdListener(RewardedVideoAdListener paramRewardedVideoAdListener)
			throws RemoteException;

	public abstract void setVideoOptions(VideoOptions paramVideoOptions)
			throws RemoteException;

	public abstract void showAd()
			throws RemoteException;

	public abstract void stopLoading()
			throws RemoteException;
}
