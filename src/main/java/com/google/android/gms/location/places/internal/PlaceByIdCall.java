/*
 * Pending call holding one place id; when run, it casts the connected API to zze and sends that id
 * with a zzf wrapping this call.
 */
package com.google.android.gms.location.places.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.zzf;

final class PlaceByIdCall extends zzf.zzb {
    final zzd parent;
    final String placeId;

    @Override
    protected final void zza(Api.zzb api) throws RemoteException {
        final zze service = (zze) api;
        service.zza(new zzf(this), placeId);
    }

    PlaceByIdCall(zzd parent, Api.zzc api,
            GoogleApiClient client, String placeId) {
        // The API key and client go to the zzf.zzb base.
        super(api, client);
        this.parent = parent;
        this.placeId = placeId;
    }
}
