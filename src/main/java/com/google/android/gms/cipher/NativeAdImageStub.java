/*
 * Server side of the native ad image interface, plus asInterface, which turns a received binder
 * into a NativeAdImage. Subclasses supply the drawable wrapper, the URI and the scale. onTransact
 * reads the code, checks the descriptor, calls the matching getter and writes a no-exception
 * marker followed by the value. NativeAdImageWrapper reads these three values through the
 * interface.
 */
package com.google.android.gms.cipher;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;

public abstract class NativeAdImageStub extends Binder implements NativeAdImage {
    public NativeAdImageStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    /**
     * Returns null for a null binder. If the binder lives in this process and implements
     * NativeAdImage, the local object itself is returned. Otherwise the result is a
     * NativeAdImageProxy, which marshals each call.
     */
    public static NativeAdImage asInterface(IBinder binder) {
        IInterface localIInterface;
        if (binder == null) {
            NativeAdImageProxy nativeAdImageProxy = null;
            return nativeAdImageProxy;
        }
        localIInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if ((localIInterface != null) && ((localIInterface instanceof NativeAdImage))) {
            return (NativeAdImage) localIInterface;
        }
        return new NativeAdImageProxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        Uri uri;
        IObjectWrapper objectWrapper;
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                objectWrapper = getImageDrawable();
                reply.writeNoException();
                // A null drawable wrapper is written as a null binder.
                IBinder binder = null;
                if (objectWrapper != null) {
                    binder = objectWrapper.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                uri = getUri();
                reply.writeNoException();
                // The URI goes out with a presence flag: 1 followed by the parcelled Uri, or 0
                // alone for null, so the reader knows whether a Uri follows.
                if (uri != null) {
                    reply.writeInt(1);
                    uri.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                double scale = getScale();
                reply.writeNoException();
                reply.writeDouble(scale);
                return true;
            // Answers with the descriptor string, without an interface check.
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
