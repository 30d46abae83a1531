// Stands in for Play services place-by-id callbacks: the places binder answers through them,
// and each answer ends the call that made them (its status, success for a delivered buffer).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zza;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.location.places.internal.PlacesCallbacksStub;

public class zzf extends PlacesCallbacksStub {

    private final zza$zza<Status, Api.zzb> call;

    public zzf(zzb call) {
        this.call = call;
    }

    @Override
    public void onStatus(Status status) {
        call.zzs(status);
    }

    @Override
    public void onPlaceDetails(DataHolder holder) {
        call.zzs(Status.zzagC);
    }

    @Override
    public void onNearbyPlaces(DataHolder holder) {
        call.zzs(Status.zzagC);
    }

    @Override
    public void onAutocompleteResults(DataHolder holder) {
        call.zzs(Status.zzagC);
    }

    @Override
    public void onPlaceLikelihoods(DataHolder holder) {
        call.zzs(Status.zzagC);
    }

    /** A place-by-id call whose answer this callback delivers. */
    public abstract static class zzb extends zza$zza<Status, Api.zzb> {
        protected zzb(Api.zzc key, GoogleApiClient client) {
            super(key, client);
        }

        @Override
        protected Status zzc(Status status) {
            return status;
        }
    }
}
