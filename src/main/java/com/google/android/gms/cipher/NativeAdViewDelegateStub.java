/*
 * Server side of the native ad view delegate interface, with asInterface for the client side.
 * onTransact checks the descriptor and reads arguments in the order the proxy wrote them. It then
 * calls the subclass's method and writes a no-exception marker before any result.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;

public abstract class NativeAdViewDelegateStub extends Binder implements NativeAdViewDelegate {
    public NativeAdViewDelegateStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    /**
     * Null stays null. A binder in this process that implements the interface is returned as it
     * is, and any other binder is wrapped in a NativeAdViewDelegateProxy.
     */
    public static NativeAdViewDelegate asInterface(IBinder binder) {
        IInterface localIInterface;
        if (binder == null) {
            NativeAdViewDelegateProxy nativeAdViewDelegateProxy = null;
            return nativeAdViewDelegateProxy;
        }
        localIInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
        if ((localIInterface != null) && ((localIInterface instanceof NativeAdViewDelegate))) {
            return (NativeAdViewDelegate) localIInterface;
        }
        return new NativeAdViewDelegateProxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case 1:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                // The order matters: the string is read before the binder, matching
                // NativeAdViewDelegateProxy.setAsset.
                String assetName1 = data.readString();
                IObjectWrapper asset = ObjectWrapperStub.asInterface(data.readStrongBinder());
                setAsset(assetName1, asset);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                String assetName2 = data.readString();
                IObjectWrapper assetWrapper = getAsset(assetName2);
                // The no-exception marker goes first, because the proxy calls readException before
                // readStrongBinder.
                reply.writeNoException();
                // A null asset is sent as a null binder.
                IBinder assetBinder = null;
                if (assetWrapper != null) {
                    assetBinder = assetWrapper.asBinder();
                }
                reply.writeStrongBinder(assetBinder);
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                IObjectWrapper view1 = ObjectWrapperStub.asInterface(data.readStrongBinder());
                attachView(view1);
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                destroy();
                reply.writeNoException();
                return true;
            // Answers with the descriptor string, without an interface check.
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                return true;
        }
        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
