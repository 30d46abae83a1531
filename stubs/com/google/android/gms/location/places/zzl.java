// Stands in for Play services autocomplete and place-list callbacks: the places binder answers through them,
// and each answer ends the call that made them (its status, success for a delivered buffer).
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zza;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.location.places.internal.PlacesCallbacksStub;

public class zzl extends PlacesCallbacksStub {

    private final zza$zza<Status, Api.zzb> call;
    private final Context context;

    public zzl(zza call) {
        this.call = call;
        this.context = null;
    }

    public zzl(zzc call, Context context) {
        this.call = call;
        this.context = context;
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

    /** A autocomplete and place-list call whose answer this callback delivers. */
    public abstract static class zza extends zza$zza<Status, Api.zzb> {
        protected zza(Api.zzc key, GoogleApiClient client) {
            super(key, client);
        }

        @Override
        protected Status zzc(Status status) {
            return status;
        }
    }

    /** A autocomplete and place-list call whose answer this callback delivers. */
    public abstract static class zzc extends zza$zza<Status, Api.zzb> {
        protected zzc(Api.zzc key, GoogleApiClient client) {
            super(key, client);
        }

        @Override
        protected Status zzc(Status status) {
            return status;
        }
    }
}
