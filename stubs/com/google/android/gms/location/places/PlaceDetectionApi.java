// Stands in for the Play services PlaceDetectionApi: the current place and place reports.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface PlaceDetectionApi {

    PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter);

    PendingResult<Status> reportDeviceAtPlace(GoogleApiClient client, PlaceReport report);
}
