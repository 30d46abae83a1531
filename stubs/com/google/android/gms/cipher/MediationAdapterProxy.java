// Sending side of the IMediationAdapter binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.cipher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;
import java.util.List;

final class MediationAdapterProxy implements IMediationAdapter {

    private final IBinder remote;

    MediationAdapterProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void resume() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void destroy() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void pause() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void showInterstitial() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean isInitialized() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(13, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public NativeAppInstallAdMapper getInAppPurchaseAdapter() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(15, _data, _reply, 0);
            _reply.readException();
            return NativeAppInstallAdMapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public NativeContentAdMapper getContentAdapter() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(16, _data, _reply, 0);
            _reply.readException();
            return NativeContentAdMapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getInterstitialAdapterInfo() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(17, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAdapterExtras() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(18, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public Bundle getAdapterOptions() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(19, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public IObjectWrapper getWrapper() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            return ObjectWrapperStub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void loadRewardedVideoAd(AdRequestParcel adRequest, String adUnitId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            remote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestBannerAd(IObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel adRequest, String adUnitId, MediationAdapterListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            if (adSize != null) {
                _data.writeInt(1);
                adSize.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestBannerAdWithParameters(IObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel adRequest, String adUnitId, String line, MediationAdapterListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            if (adSize != null) {
                _data.writeInt(1);
                adSize.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeString(line);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestInterstitialAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, MediationAdapterListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestInterstitialAdWithParameters(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, String line, MediationAdapterListener listener) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeString(line);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void initializeRewardedVideo(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, IMediationRewardedVideoAdListener listener, String extra) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            _data.writeString(extra);
            remote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void requestNativeAd(IObjectWrapper wrapper, AdRequestParcel adRequest, String adUnitId, String line, MediationAdapterListener listener, NativeAdOptionsParcel nativeAdOptions, List<String> valueList) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeString(line);
            _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            if (nativeAdOptions != null) {
                _data.writeInt(1);
                nativeAdOptions.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeStringList(valueList);
            remote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void loadRewardedVideoAdWithParameters(AdRequestParcel adRequest, String adUnitId, String line) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
            if (adRequest != null) {
                _data.writeInt(1);
                adRequest.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            _data.writeString(adUnitId);
            _data.writeString(line);
            remote.transact(20, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
