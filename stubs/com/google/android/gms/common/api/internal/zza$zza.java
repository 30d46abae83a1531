// Stands in for Play services ApiMethodImpl: a call of one API that runs on the API's
// client and hands back a Result through zzs.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A call of one API: runs on the API's client and sets its result through zzs. */
public abstract class zza$zza<R extends Result, A extends Api.zzb> extends PendingResult<R>
        implements zza.zzb<R> {
    private final Api.zzc<A> clientKey;
    private final GoogleApiClient client;
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile R result;

    protected zza$zza(Api.zzc<A> clientKey, GoogleApiClient client) {
        this.clientKey = clientKey;
        this.client = client;
    }

    public final Api.zzc<A> zzoR() {
        return clientKey;
    }

    /** Runs the call on the connected client. */
    protected abstract void zza(A client) throws RemoteException;

    /** The result to give when the call fails with the given status. */
    protected abstract R zzc(Status status);

    /** Runs the call; a RemoteException fails it with an internal error. */
    public final void zzb(A apiClient) {
        try {
            zza(apiClient);
        } catch (RemoteException e) {
            zzv(new Status(8, e.getLocalizedMessage()));
        }
    }

    /** Fails the call with the given status. */
    public final void zzv(Status status) {
        zzs(zzc(status));
    }

    @Override
    public final void zzs(R r) {
        synchronized (latch) {
            if (result != null) {
                return;
            }
            result = r;
        }
        latch.countDown();
    }

    @Override
    public final R await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            zzv(new Status(14));
        }
        return result;
    }

    @Override
    public final R await(long time, TimeUnit unit) {
        try {
            if (!latch.await(time, unit)) {
                zzv(new Status(15));
            }
        } catch (InterruptedException e) {
            zzv(new Status(14));
        }
        return result;
    }

    @Override
    public final boolean isReady() {
        return latch.getCount() == 0;
    }
}
