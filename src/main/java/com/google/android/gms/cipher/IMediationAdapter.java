/*
 * Binder interface for a mediation adapter driven across processes: lifecycle calls, ad requests
 * of several formats, and getters that return mapper objects, Bundles or a wrapper.
 * MediationAdapterStub maps each method to a numbered transaction, decoding the arguments from a
 * Parcel and writing the results back. Optional Parcelable arguments such as adSize, adRequest or
 * nativeAdOptions arrive as null when the caller marks them absent on the wire.
 */
package com.google.android.gms.cipher;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.lifecycle.IObjectWrapper;

import java.util.List;

public interface IMediationAdapter extends IInterface {
    void resume() throws RemoteException;

    void destroy() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void showInterstitial() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    NativeAppInstallAdMapper getInAppPurchaseAdapter() throws RemoteException;

    NativeContentAdMapper getContentAdapter() throws RemoteException;

    Bundle getInterstitialAdapterInfo() throws RemoteException;

    Bundle getAdapterExtras() throws RemoteException;

    Bundle getAdapterOptions() throws RemoteException;

    IObjectWrapper getWrapper() throws RemoteException;

    /**
     * Unlike initializeRewardedVideo, this takes no wrapper or listener, only the optional request
     * and the ad unit id.
     */
    void loadRewardedVideoAd(AdRequestParcel adRequest, String adUnitId) throws RemoteException;

    void requestBannerAd(IObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel adRequest, String adUnitId, MediationAdapterListener listener) throws RemoteException;

    void requestBannerAdWithParameters(IObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel adRequest, String adUnitId, String line, MediationAdapterListener listener) throws RemoteException;

    void requestInterstitialAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, MediationAdapterListener listener) throws RemoteException;

    void requestInterstitialAdWithParameters(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, String line, MediationAdapterListener listener) throws RemoteException;

    /**
     * The listener here is an IMediationRewardedVideoAdListener rather than a
     * MediationAdapterListener, so the stub decodes it under its own descriptor.
     */
    void initializeRewardedVideo(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, IMediationRewardedVideoAdListener listener, String extra) throws RemoteException;

    /**
     * valueList is decoded last, after the optional nativeAdOptions, so callers must write them in
     * that order.
     */
    void requestNativeAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, String line, MediationAdapterListener listener, NativeAdOptionsParcel nativeAdOptions, List<String> valueList) throws RemoteException;

    void loadRewardedVideoAdWithParameters(AdRequestParcel adRequest, String adUnitId, String line) throws RemoteException;
}
