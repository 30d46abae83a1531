// Stands in for the Play services IPlaceAliasCallbacks binder interface that the alias calls of
// the places binder carry; the callers only pass it on.
package com.google.android.gms.location.places.personalized;

import android.os.IInterface;

public interface PlaceAliasCallbacks extends IInterface {
}
