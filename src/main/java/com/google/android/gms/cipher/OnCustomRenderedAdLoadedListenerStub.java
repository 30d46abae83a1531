/*
 * Server side of the loaded-ad listener. onTransact unpacks code 1 into a CustomRenderedAd and
 * hands it to the subclass's onCustomRenderedAdLoaded, for example in
 * CustomRenderedAdLoadedListenerImpl.
 */
package com.google.android.gms.cipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnCustomRenderedAdLoadedListenerStub extends Binder
        implements OnCustomRenderedAdLoadedListener
{
    public OnCustomRenderedAdLoadedListenerStub()
    {
        attachInterface(this, "com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        switch (code)
        {
            case 1:
                data.enforceInterface("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
                // The ad is resolved the way asInterface works. Null stays null, and a
                // CustomRenderedAd found in this process under its descriptor is used directly.
                // Anything else is wrapped in a CustomRenderedAdProxy, so calls on it go through
                // Binder.
                IBinder binder = data.readStrongBinder();
                CustomRenderedAd customRenderedAd;
                if (binder == null) {
                    customRenderedAd = null;
                } else {
                    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
                    if ((iInterface != null) && ((iInterface instanceof CustomRenderedAd))) {
                        customRenderedAd = (CustomRenderedAd) iInterface;
                    } else {
                        customRenderedAd = new CustomRenderedAdProxy(binder);
                    }
                }
                onCustomRenderedAdLoaded(customRenderedAd);
                reply.writeNoException();
                return true;
            // Answers with the descriptor string, without an interface check.
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
