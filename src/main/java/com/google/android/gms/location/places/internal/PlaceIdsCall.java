/*
 * Pending call holding an array of place ids; when run, it casts the API to zze and sends the ids
 * as a List with a zzl built from this call and the service's context.
 */
package com.google.android.gms.location.places.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.zzl;

import java.util.Arrays;
import java.util.List;

final class PlaceIdsCall extends zzl.zzc {
    final zzd parent;
    final String[] placeIds;

    @Override
    protected final void zza(Api.zzb api) throws RemoteException {
        final zze service = (zze) api;
        // Arrays.asList wraps the array without copying, so later changes to placeIds show up in
        // the list, and a null array throws NullPointerException here.
        final List convPlaceIds = Arrays.asList(this.placeIds);
        service.zza(new zzl(this, service.getContext()), convPlaceIds);
    }

    PlaceIdsCall(zzd parent, Api.zzc api, GoogleApiClient client,
            String[] placeIds) {
        super(api, client);
        this.parent = parent;
        this.placeIds = placeIds;
    }
}
