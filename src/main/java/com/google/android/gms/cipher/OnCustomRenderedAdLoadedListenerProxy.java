/*
 * Client side of the loaded-ad listener. onCustomRenderedAdLoaded sends the ad's binder to the
 * remote listener under code 1. There OnCustomRenderedAdLoadedListenerStub rebuilds it as a
 * CustomRenderedAd.
 */
package com.google.android.gms.cipher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OnCustomRenderedAdLoadedListenerProxy implements OnCustomRenderedAdLoadedListener {
    private IBinder remote;

    public OnCustomRenderedAdLoadedListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void onCustomRenderedAdLoaded(CustomRenderedAd ad) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
            // A null ad is passed as a null binder and arrives as a null ad.
            IBinder asBinder = null;
            if (ad != null) {
                asBinder = ad.asBinder();
            }
            _data.writeStrongBinder(asBinder);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
