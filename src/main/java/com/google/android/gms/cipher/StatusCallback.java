/*
 * Receiving end for a status reply: each onResult wraps the int code in a Status and passes it to
 * the callback given at construction, such as a CommonApiTask.
 */
package com.google.android.gms.cipher;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza;

final class StatusCallback extends StatusCallbackStub {
    private final zza.zzb<Status> callback;

    public StatusCallback(zza.zzb<Status> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int statusCode)
            throws RemoteException {
        com.google.android.gms.common.api.Status status = new Status(statusCode);
        callback.zzs(status);
    }
}
