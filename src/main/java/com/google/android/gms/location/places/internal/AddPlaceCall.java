/*
 * Pending call that, when run, casts the connected API to zze and passes it the stored
 * AddPlaceRequest together with a new zzl built from this call and the service's context.
 */
package com.google.android.gms.location.places.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.zzl;

final class AddPlaceCall extends zzl.zzc {
    final zzd parent;
    final AddPlaceRequest request;

    @Override
    protected final void zza(Api.zzb api) throws RemoteException {
        final zze service = (zze) api;
        service.zza(new zzl(this, service.getContext()), request);
    }

    AddPlaceCall(zzd parent, Api.zzc api, GoogleApiClient client,
            AddPlaceRequest request) {
        // The API key and client go to the zzl.zzc base, while request is held until zza runs.
        super(api, client);
        this.parent = parent;
        this.request = request;
    }
}
