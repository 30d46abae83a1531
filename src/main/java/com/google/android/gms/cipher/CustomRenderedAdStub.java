/*
 * Server side of the custom-rendered ad interface. This Binder decodes each incoming transaction
 * by code and checks the interface token. It then calls the matching abstract method, implemented
 * by a subclass such as CustomRenderedAdImpl, and writes a no-exception marker followed by any
 * result. The codes match those sent by CustomRenderedAdProxy.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapperStub;

public abstract class CustomRenderedAdStub extends Binder
        implements CustomRenderedAd {
    public CustomRenderedAdStub() {
        // Registering this object under the descriptor lets queryLocalInterface return it directly
        // to callers in the same process, which skips Parcel marshalling.
        attachInterface(this,
                "com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                String id = getId();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                // The view arrives as a binder and is re-wrapped as an IObjectWrapper before
                // attachView.
                IObjectWrapper objectWrapper = ObjectWrapperStub.asInterface(data.readStrongBinder());
                attachView(objectWrapper);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                String text = getText();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 4:
                data.enforceInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                recordImpression();
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                recordClick();
                reply.writeNoException();
                return true;
            // This code is answered with the descriptor string itself, without an interface check.
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                return true;
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
