/*
 * Server-side Binder base for IMediationAdapter. Subclasses implement the adapter methods, and
 * onTransact maps each incoming transaction code to one of them. Every handled code except the
 * descriptor query first checks the interface token. It then reads arguments from data in a fixed
 * order, calls the method, and writes a no-exception marker followed by any result into reply.
 * asInterface is the client-side entry point: it returns the in-process object when one is
 * registered under the descriptor, and a MediationAdapterProxy otherwise.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.ads.internal.reward.mediation.client.MediationRewardedVideoAdListenerProxy;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.wrapper.IObjectWrapperStub;

public abstract class MediationAdapterStub extends Binder implements IMediationAdapter {
    public MediationAdapterStub() {
        // Registering under the descriptor lets queryLocalInterface in asInterface return this
        // object for callers in the same process.
        attachInterface(this, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    public static IMediationAdapter asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
        // The instanceof check means a local object registered under this descriptor but of
        // another type is not cast. That binder is wrapped in a proxy instead.
        return (iInterface != null && iInterface instanceof IMediationAdapter) ? (IMediationAdapter) iInterface : new MediationAdapterProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // This stays true for every code handled in this switch; only unknown codes take the
        // result of Binder's own handler.
        boolean success = true;
        // These locals are shared by several cases. adRequest starts null, so a case that reads a
        // zero presence flag passes null on to the method.
        Bundle bundle = null;
        NativeContentAdMapper contentAdMapper = null;
        NativeAppInstallAdMapper inAppPurchaseAdMapper = null;
        IMediationRewardedVideoAdListener rewardedVideoAdListener = null;
        AdRequestParcel adRequest = null;
        // Case labels are not in numeric order; only the code value picks the case. Each code and
        // its argument layout must stay in step with what the client side writes.
        switch(code) {
            case 2:
                // enforceInterface rejects a token that differs from this descriptor, so a
                // mismatched caller fails before any argument is read.
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                IObjectWrapper objectWrapper = getWrapper();
                reply.writeNoException();
                // A null wrapper is sent as a null binder instead of failing on asBinder.
                IBinder iBinder = objectWrapper != null ? objectWrapper.asBinder() : null;
                reply.writeStrongBinder(iBinder);
                break;
            case 1:
                IObjectWrapper wrapper;
                AdSizeParcel adSize;
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                // Code 1 layout: wrapper binder, a presence int plus AdSizeParcel, a presence int
                // plus AdRequestParcel, the ad unit id string, then the listener binder. Reading
                // out of this order would misparse every later field.
                wrapper = IObjectWrapperStub.asInterface(data.readStrongBinder());
                // A nonzero int means a Parcelable follows. Zero means the caller passed null and
                // wrote nothing more for it.
                if (data.readInt() != 0) {
                    adSize = AdSizeParcel.CREATOR.fromParcel(data);
                } else {
                    adSize = null;
                }
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                // Java evaluates arguments left to right, so the ad unit id string is read before
                // the listener binder, matching the write order.
                requestBannerAd(wrapper, adSize, adRequest, data.readString(), MediationAdapterListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                // Code 3 uses the code 1 layout without the presence int and AdSizeParcel.
                IObjectWrapper asInterface = IObjectWrapperStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                requestInterstitialAd(asInterface, adRequest, data.readString(), MediationAdapterListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                pause();
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                resume();
                reply.writeNoException();
                break;
            case 6:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                // wrapper and adSize are declared under case 1 but share the switch block's scope.
                // Reaching this case skips that declaration's path, so both must be assigned here
                // before use.
                wrapper = IObjectWrapperStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    adSize = AdSizeParcel.CREATOR.fromParcel(data);
                } else {
                    adSize = null;
                }
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                // The second string, read right after the ad unit id, is passed as line. The
                // listener binder comes after it.
                requestBannerAdWithParameters(wrapper, adSize, adRequest, data.readString(), data.readString(), MediationAdapterListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 7:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                // asInterface was declared under case 3. It must be assigned again here because
                // jumping to this case skips its initializer.
                asInterface = IObjectWrapperStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                requestInterstitialAdWithParameters(asInterface, adRequest, data.readString(), data.readString(), MediationAdapterListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 8:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                destroy();
                reply.writeNoException();
                break;
            case 9:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                stop();
                reply.writeNoException();
                break;
            case 10:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                asInterface = IObjectWrapperStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                String adUnitId = data.readString();
                // The listener is read as a raw binder because it is a different interface type
                // from MediationAdapterListener.
                IBinder listenerBinder = data.readStrongBinder();
                // Use the local listener if it lives in this process, otherwise wrap the remote binder
                if (listenerBinder != null) {
                    IInterface listenerInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
                    rewardedVideoAdListener = (listenerInterface != null && listenerInterface instanceof IMediationRewardedVideoAdListener) ? (IMediationRewardedVideoAdListener) listenerInterface : new MediationRewardedVideoAdListenerProxy(listenerBinder);
                }
                // The trailing string is read only after the listener binder, so the caller must
                // write it last. A null binder leaves rewardedVideoAdListener null.
                initializeRewardedVideo(asInterface, adRequest, adUnitId, rewardedVideoAdListener, data.readString());
                reply.writeNoException();
                break;
            case 11:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                // Code 11 carries no wrapper and no listener, only the optional AdRequestParcel
                // and the ad unit id.
                loadRewardedVideoAd(adRequest, data.readString());
                reply.writeNoException();
                break;
            case 12:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                showInterstitial();
                reply.writeNoException();
                break;
            case 13:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                boolean isInitialized = isInitialized();
                reply.writeNoException();
                // The boolean is encoded as the int 1 or 0.
                reply.writeInt(isInitialized ? 1 : 0);
                break;
            case 14:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                asInterface = IObjectWrapperStub.asInterface(data.readStrongBinder());
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                // Arguments are read left to right: ad unit id, line string, listener binder, a
                // presence int with an optional NativeAdOptionsParcel, then a string list. The
                // conditional reads the options only when the flag is nonzero, which keeps the
                // string list read aligned.
                requestNativeAd(asInterface, adRequest, data.readString(), data.readString(), MediationAdapterListenerStub.asInterface(data.readStrongBinder()), data.readInt() != 0 ? NativeAdOptionsParcel.CREATOR.fromParcel(data) : null, data.createStringArrayList());
                reply.writeNoException();
                break;
            case 15:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                inAppPurchaseAdMapper = getInAppPurchaseAdapter();
                reply.writeNoException();
                // Like code 2, a null mapper is sent as a null binder.
                IBinder iBinder2 = inAppPurchaseAdMapper != null ? inAppPurchaseAdMapper.asBinder() : null;
                reply.writeStrongBinder(iBinder2);
                break;
            case 16:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                contentAdMapper = getContentAdapter();
                reply.writeNoException();
                IBinder contentAdBinder = contentAdMapper != null ? contentAdMapper.asBinder() : null;
                reply.writeStrongBinder(contentAdBinder);
                break;
            case 17:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                bundle = getInterstitialAdapterInfo();
                reply.writeNoException();
                // A Bundle result uses the same presence-int convention as the Parcelable
                // arguments: 1 followed by the Bundle's contents, or just 0 for null.
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                break;
            case 18:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                // Codes 18 and 19 repeat the code 17 encoding for their own Bundles.
                bundle = getAdapterExtras();
                reply.writeNoException();
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                break;
            case 19:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                bundle = getAdapterOptions();
                reply.writeNoException();
                if (bundle != null) {
                    reply.writeInt(1);
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                break;
            case 20:
                data.enforceInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                // Code 20 is the code 11 layout with one more string read after the ad unit id.
                if (data.readInt() != 0) {
                    adRequest = AdRequestParcel.CREATOR.fromParcel(data);
                }
                loadRewardedVideoAdWithParameters(adRequest, data.readString(), data.readString());
                reply.writeNoException();
                break;
            case 1598968902:
                // This code is answered without enforceInterface or writeNoException. The reply
                // holds only the descriptor string, which lets a caller ask which interface this
                // binder implements.
                reply.writeString("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
                break;
            default:
                // Unknown codes go to Binder.onTransact, and its result becomes the return value.
                success = super.onTransact(code, data, reply, flags);
                break;
        }
        return success;
    }
}
