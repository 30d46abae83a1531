/*
 * Pending call that keeps an autocomplete query with its bounds and filter, then at run time casts
 * the connected API to zze and forwards all three with a zzl that wraps this call.
 */
package com.google.android.gms.location.places.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.zzl;
import com.google.android.gms.maps.model.LatLngBounds;

final class AutocompletePredictionsCall extends zzl.zza {
    final zzd parent;
    final String query;
    final LatLngBounds bounds;
    final AutocompleteFilter filter;

    @Override
    protected final void zza(Api.zzb api) throws RemoteException {
        final zze service = (zze) api;
        // Unlike AddPlaceCall, this zzl is built from the call alone with no context, and query,
        // bounds and filter go out in the order the constructor took them.
        service.zza(new zzl(this), query, bounds, filter);
    }

    AutocompletePredictionsCall(zzd parent, Api.zzc api,
            GoogleApiClient client, String query, LatLngBounds bounds,
            AutocompleteFilter filter) {
        super(api, client);
        this.parent = parent;
        this.query = query;
        this.bounds = bounds;
        this.filter = filter;
    }
}
