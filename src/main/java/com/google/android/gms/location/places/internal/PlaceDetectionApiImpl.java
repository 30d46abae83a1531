/*
 * Offers place detection through a GoogleApiClient: it asks for the current place as a
 * PlaceLikelihoodBuffer under a filter, and it reports that the device is at a place. Neither
 * method does the work itself. Each packs its arguments, this object and the client into an
 * operation and hands that operation to the client.
 */
package com.google.android.gms.location.places.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.PlaceDetectionApi;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.PlaceReport;
import com.google.android.gms.location.places.Places;

/**
 * Both calls build an operation tied to Places.PLACE_DETECTION_CLIENT_KEY and return the client's
 * PendingResult for it.
 */
public class PlaceDetectionApiImpl
	implements PlaceDetectionApi
{
	@Override
	public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient paramGoogleApiClient, PlaceFilter paramPlaceFilter)
	{
		// Goes through enqueue, while reportDeviceAtPlace below goes through execute.
		return paramGoogleApiClient.enqueue(new GetCurrentPlaceOperation(this, Places.PLACE_DETECTION_CLIENT_KEY, paramGoogleApiClient, paramPlaceFilter));
	}

	@Override
	public PendingResult<Status> reportDeviceAtPlace(GoogleApiClient paramGoogleApiClient, PlaceReport paramPlaceReport)
	{
		// The PlaceReport goes to the operation as given, and the result holds only a Status.
		return paramGoogleApiClient.execute(new ReportDeviceAtPlaceOperation(this, Places.PLACE_DETECTION_CLIENT_KEY, paramGoogleApiClient, paramPlaceReport));
	}
}
