/*
 * Every remote call here fills a request Parcel that starts with the IGooglePlacesService
 * interface token and then writes the arguments in a fixed order. It then calls transact on the
 * wrapped binder with a code chosen per method and reads back any exception the remote side wrote.
 * A nullable parcelable is sent as an int flag, 1 followed by the object or 0 alone, and each
 * callback travels as a strong binder. The remote stub must read fields in exactly this order and
 * map the same codes, or arguments are misread. Both parcels are recycled in a finally block
 * whatever happens.
 */
package com.google.android.gms.location.places.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.places.PlaceRequest;
import com.google.android.gms.location.places.UserDataType;
import com.google.android.gms.location.places.personalized.PlaceAlias;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

// Binder proxy that marshals each call into a transaction on the remote places service.
final class PlacesServiceProxy implements GooglePlacesService {
    /**
     * Set only by the constructor and returned by asBinder, this binder carries every transaction,
     * and no method here reassigns it.
     */
    private IBinder remote;

    /**
     * No null check is made, so a null binder fails only at the first transact, as a
     * NullPointerException.
     */
    PlacesServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Hands back the wrapped remote binder, not a local object, so code that passes this proxy on
     * passes the remote service itself.
     */
    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Code 14 sends the request, the params and the callback binder, in that order. Nothing but a
     * possible exception is read from the reply, so any result has to arrive through resultHolder.
     */
    @Override
    public final void addPlace(AddPlaceRequest placeRequest, PlacesParams params,
            PlacesCallbacks resultHolder) throws RemoteException {
        // in carries the arguments and out receives the reply; both come from the Parcel pool and
        // go back to it in the finally block.
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            // The receiving stub can check this token against its own interface name before it
            // reads any argument, so it must come first.
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            // A flag of 1 tells the reader an object follows and 0 means null, so a null request
            // takes only the four bytes of the int.
            if (placeRequest != null) {
                in.writeInt(1);
                placeRequest.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // A missing callback is written as a null binder rather than skipped, so the reader
            // still finds the same number of fields.
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            // Flag 0 makes this a blocking two-way call, which is what gives out a reply for
            // readException to check.
            remote.transact(14, in, out, 0);
            // Rethrows, on this thread, an exception the remote side recorded in the reply header;
            // a reply without one passes through with nothing returned.
            out.readException();
        } finally {
            // Because recycling sits in finally, both parcels are returned even when
            // writeToParcel, transact or readException throws.
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 11 sends request, params and pendingIntent. Unlike the callback methods, it flattens
     * the PendingIntent into the parcel with the same presence flag instead of writing a binder.
     */
    @Override
    public final void addNearbyAlert(NearbyAlertRequest request, PlacesParams params, PendingIntent pendingIntent)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (request != null) {
                in.writeInt(1);
                request.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // The PendingIntent uses its own writeToParcel, so the remote side must read it back
            // as a flagged parcelable in this third position.
            if (pendingIntent != null) {
                in.writeInt(1);
                pendingIntent.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            remote.transact(11, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 15 carries only the report and params, and with no callback the only sign of the remote
     * outcome here is an exception from readException.
     */
    @Override
    public final void reportPlace(PlaceReport placeReport, PlacesParams params) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (placeReport != null) {
                in.writeInt(1);
                placeReport.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            remote.transact(15, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 9 uses the same layout as addNearbyAlert, request then params then pendingIntent, so to
     * the remote side the two differ only by code and request type.
     */
    @Override
    public final void requestPlaceUpdates(PlaceRequest request, PlacesParams params, PendingIntent pendingIntent)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (request != null) {
                in.writeInt(1);
                request.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (pendingIntent != null) {
                in.writeInt(1);
                pendingIntent.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            remote.transact(9, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 8 writes two flagged parcelables, then the string list, then flagged params and the
     * callback binder.
     */
    @Override
    public final void getPersonalizedPlaces(UserDataType userDataType, LatLngBounds bounds, List<String> placeIds, PlacesParams params,
            PlacesCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (userDataType != null) {
                in.writeInt(1);
                userDataType.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (bounds != null) {
                in.writeInt(1);
                bounds.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // The list gets no presence flag because writeStringList writes -1 for null and
            // otherwise a count followed by each string, so null and an empty list stay distinct.
            in.writeStringList(placeIds);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(8, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 10 sends only params and pendingIntent, each behind its presence flag, and no request
     * object.
     */
    @Override
    public final void removePlaceUpdates(PlacesParams params, PendingIntent pendingIntent) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (pendingIntent != null) {
                in.writeInt(1);
                pendingIntent.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            remote.transact(10, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 21 takes a PlaceAliasCallbacks rather than a PlacesCallbacks, but its binder is written
     * in the same final slot.
     */
    @Override
    public final void deletePlaceAlias(PlaceAlias placeAlias, PlacesParams params,
            com.google.android.gms.location.places.personalized.PlaceAliasCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (placeAlias != null) {
                in.writeInt(1);
                placeAlias.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(21, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 16 writes the flagged alias, then placeId and name, then flagged params and the
     * callback binder.
     */
    @Override
    public final void createPlaceAlias(PlaceAlias placeAlias, String placeId, String name,
            PlacesParams params, com.google.android.gms.location.places.personalized.PlaceAliasCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (placeAlias != null) {
                in.writeInt(1);
                placeAlias.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // writeString accepts null, so these two strings need no flag; the reader gets null
            // back from readString for either one.
            in.writeString(placeId);
            in.writeString(name);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(16, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 4 writes three flagged parcelables (location, filter, params), then the callback
     * binder.
     */
    @Override
    public final void getNearbyPlaces(LatLng latLng, PlaceFilter placeFilter, PlacesParams params,
            PlacesCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (latLng != null) {
                in.writeInt(1);
                latLng.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (placeFilter != null) {
                in.writeInt(1);
                placeFilter.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(4, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 22 uses getNearbyPlaces's layout without the filter; since the layouts differ, sending
     * either with the other's code would misalign every field after the LatLng.
     */
    @Override
    public final void getPlacesAtLatLng(LatLng latLng, PlacesParams params,
            PlacesCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (latLng != null) {
                in.writeInt(1);
                latLng.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(22, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 2 writes limit and pageToken, unflagged, between the flagged bounds and the flagged
     * filter.
     */
    @Override
    public final void getPlacesInBounds(LatLngBounds latLongBounds, int limit, String pageToken, PlaceFilter placeFilter, PlacesParams params,
            PlacesCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (latLongBounds != null) {
                in.writeInt(1);
                latLongBounds.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // limit goes out as given with no range check, so zero or a negative value reaches the
            // remote service unchanged.
            in.writeInt(limit);
            // A null pageToken is allowed and arrives as null, because writeString handles it.
            in.writeString(pageToken);
            if (placeFilter != null) {
                in.writeInt(1);
                placeFilter.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(2, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 20 writes the reference string, then three plain ints, then flagged params and a
     * PhotosCallbacks binder.
     */
    @Override
    public final void getScaledPlacePhoto(String photoReference, int maxWidthPixels, int maxHeightPixels, int requestID,
            PlacesParams params, PhotosCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeString(photoReference);
            // Width, height and request id are all ints, so swapping any two would still parse on
            // the remote side but carry the wrong meaning; for example, a 400 by 300 request would
            // arrive as 300 by 400.
            in.writeInt(maxWidthPixels);
            in.writeInt(maxHeightPixels);
            in.writeInt(requestID);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            // Photo results go to a PhotosCallbacks binder, not the PlacesCallbacks used by the
            // place queries.
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(20, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 18 writes the id string and then position as a plain int, with no bounds check here.
     */
    @Override
    public final void getPlaceAtPosition(String localPlaceID, int position, PlacesParams params,
            PlacesCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeString(localPlaceID);
            in.writeInt(position);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(18, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 19 sends only the place id and flagged params, and replies go to a PhotosCallbacks
     * binder as in getScaledPlacePhoto.
     */
    @Override
    public final void getPlacePhotoMetadata(String placeID, PlacesParams params, PhotosCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeString(placeID);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(19, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 3 writes the same fields as getPlaceDetails (code 6), an id string, flagged params and
     * a callback binder, so only the code picks the remote method.
     */
    @Override
    public final void getPlaceById(String localPlaceId, PlacesParams params, PlacesCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeString(localPlaceId);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(3, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 13 puts the unflagged query first, then bounds, filter and params each behind its own
     * flag. A null bounds or filter is sent as a 0 flag, and what that means is left to the remote
     * side.
     */
    @Override
    public final void getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter,
            PlacesParams params, PlacesCallbacks resultHolder) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeString(query);
            if (bounds != null) {
                in.writeInt(1);
                bounds.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (filter != null) {
                in.writeInt(1);
                filter.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(13, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 7 uses the same layout as getPlaceDetailsList (code 17): a string list, flagged params,
     * then the callback binder.
     */
    @Override
    public final void getPlacesByIds(List<String> placeIds, PlacesParams params, PlacesCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeStringList(placeIds);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(7, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 5 flags both filter and params, so a call with neither writes two zero ints ahead of
     * the binder.
     */
    @Override
    public final void getCurrentPlaces(PlaceFilter filter, PlacesParams params, PlacesCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (filter != null) {
                in.writeInt(1);
                filter.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(5, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 12 uses the same params and pendingIntent layout as removePlaceUpdates, and only the
     * code tells the remote side which removal is meant.
     */
    @Override
    public final void removeNearbyAlert(PlacesParams params, PendingIntent pendingIntent) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            if (pendingIntent != null) {
                in.writeInt(1);
                pendingIntent.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            remote.transact(12, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 6 sends the id, flagged params and callback binder; see getPlaceById for the matching
     * layout.
     */
    @Override
    public final void getPlaceDetails(String placeId, PlacesParams params, PlacesCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            in.writeString(placeId);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(6, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }

    /**
     * Code 17 sends the id list through writeStringList (a count, or -1 for null), then flagged
     * params and the callback binder.
     */
    @Override
    public final void getPlaceDetailsList(List<String> placeIds, PlacesParams params, PlacesCallbacks resultHolder)
            throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
            in.writeInterfaceToken("com.google.android.gms.location.places.internal.IGooglePlacesService");
            // Passing a null list here writes -1 rather than throwing, and the remote side decides
            // what that means.
            in.writeStringList(placeIds);
            if (params != null) {
                in.writeInt(1);
                params.writeToParcel(in, 0);
            } else {
                in.writeInt(0);
            }
            in.writeStrongBinder(resultHolder != null ? resultHolder.asBinder() : null);
            remote.transact(17, in, out, 0);
            out.readException();
        } finally {
            out.recycle();
            in.recycle();
        }
    }
}
