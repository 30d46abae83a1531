// Stands in for the Play services current-place call: asks the places client for the place
// likelihoods and ends with their buffer, or with the failure status.
package com.google.android.gms.location.places.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zza$zza;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;

final class GetCurrentPlaceOperation extends zza$zza<PlaceLikelihoodBuffer, zze> {

    final PlaceDetectionApiImpl parent;
    final PlaceFilter filter;

    GetCurrentPlaceOperation(PlaceDetectionApiImpl parent, Api.zzc<zze> key, GoogleApiClient client,
            PlaceFilter filter) {
        super(key, client);
        this.parent = parent;
        this.filter = filter;
    }

    @Override
    protected void zza(zze client) throws RemoteException {
        client.zza(new PlacesCallbacksStub() {
            @Override
            public void onStatus(Status status) {
                zzv(status);
            }

            @Override
            public void onPlaceDetails(DataHolder holder) {
            }

            @Override
            public void onNearbyPlaces(DataHolder holder) {
            }

            @Override
            public void onAutocompleteResults(DataHolder holder) {
            }

            @Override
            public void onPlaceLikelihoods(DataHolder holder) {
                // The rows in holder are dropped and the buffer gets a fixed success status,
                // whereas the Play services buffer wraps the holder's rows and takes its status
                // from the holder.
                zzs(new PlaceLikelihoodBuffer(Status.zzagC));
            }
        }, filter);
    }

    @Override
    protected PlaceLikelihoodBuffer zzc(Status status) {
        return new PlaceLikelihoodBuffer(status);
    }
}
