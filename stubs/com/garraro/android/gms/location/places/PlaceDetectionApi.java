// Stands in for the Play services PlaceDetectionApi: the current place and place reports.
package com.garraro.android.gms.location.places;

import com.garraro.android.gms.common.api.GoogleApiClient;
import com.garraro.android.gms.common.api.PendingResult;
import com.garraro.android.gms.common.api.Status;

public interface PlaceDetectionApi {

    PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter);

    PendingResult<Status> reportDeviceAtPlace(GoogleApiClient client, PlaceReport report);
}
