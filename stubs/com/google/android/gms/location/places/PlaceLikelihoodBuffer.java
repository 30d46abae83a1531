// Stands in for the Play services PlaceLikelihoodBuffer: the answer of a current-place call, with
// the status it ended with.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class PlaceLikelihoodBuffer implements Result {

    private final Status status;

    public PlaceLikelihoodBuffer(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
