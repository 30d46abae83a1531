// Stands in for the Play services IPlaceAliasCallbacks.Stub: asInterface turns a binder into a
// PlaceAliasCallbacks, the local object when it lives in this process, else one holding the binder.
package com.google.android.gms.location.places.personalized;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class PlaceAliasCallbacksStub extends Binder implements PlaceAliasCallbacks {

    static final String DESCRIPTOR = "com.google.android.gms.location.places.personalized.IPlaceAliasCallbacks";

    public PlaceAliasCallbacksStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static PlaceAliasCallbacks asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof PlaceAliasCallbacks) {
            return (PlaceAliasCallbacks) local;
        }
        return new PlaceAliasCallbacks() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
