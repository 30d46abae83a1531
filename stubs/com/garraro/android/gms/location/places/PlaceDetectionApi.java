// SKELETON
package com.garraro.android.gms.location.places;

public interface PlaceDetectionApi {
}
