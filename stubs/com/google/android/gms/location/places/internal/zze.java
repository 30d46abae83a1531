// Stands in for Play services places client: it runs the place calls on the places
// binder, naming this app in each request's PlacesParams. The binder is served by the Play
// services app, which this device lacks, so (as zzj says) the client never connects.
package com.google.android.gms.location.places.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.places.zzl;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class zze extends zzj<GooglePlacesService> {

    public zze(Context context, Looper looper, zzf settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 65, settings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public String zzgu() {
        return "com.google.android.gms.location.places.GeoDataApi";
    }

    @Override
    protected String zzgv() {
        return "com.google.android.gms.location.places.internal.IGooglePlacesService";
    }

    @Override
    protected GooglePlacesService zzW(IBinder binder) {
        return GooglePlacesServiceStub.asInterface(binder);
    }

    /**
     * Every call gets a new, empty PlacesParams, so no caller identity goes over the binder,
     * unlike Play services, whose PlacesParams names the calling package and locale.
     */
    private PlacesParams params() {
        return new PlacesParams();
    }

    public void zza(com.google.android.gms.location.places.zzf callbacks, String placeId) throws RemoteException {
        zzqJ().getPlaceById(placeId, params(), callbacks);
    }

    public void zza(zzl callbacks, String query, LatLngBounds bounds, AutocompleteFilter filter) throws RemoteException {
        zzqJ().getAutocompletePredictions(query, bounds, filter, params(), callbacks);
    }

    public void zza(zzl callbacks, AddPlaceRequest request) throws RemoteException {
        zzqJ().addPlace(request, params(), callbacks);
    }

    public void zza(zzl callbacks, List<String> placeIds) throws RemoteException {
        zzqJ().getPlacesByIds(placeIds, params(), callbacks);
    }

    public void zza(PlacesCallbacks callbacks, PlaceFilter filter) throws RemoteException {
        zzqJ().getCurrentPlaces(filter, params(), callbacks);
    }

    public void zza(PlaceReport report) throws RemoteException {
        zzqJ().reportPlace(report, params());
    }
}
