// Sending side of the IMediationRewardedVideoAdListener binder interface: writes each call's arguments in the order its Stub reads them.
package com.google.android.gms.ads.internal.reward.mediation.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediationRewardedVideoAdListenerProxy implements IMediationRewardedVideoAdListener {

    private final IBinder remote;

    public MediationRewardedVideoAdListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
