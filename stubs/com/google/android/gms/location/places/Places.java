// Stands in for the Play services Places entry class: the key under which a GoogleApiClient keeps
// the place-detection client.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.places.internal.zze;

public final class Places {

    public static final Api.zzc<zze> PLACE_DETECTION_CLIENT_KEY = new Api.zzc<zze>();

    private Places() {
    }
}
