// SKELETON
package com.garraro.android.gms.location;

public class LocationAvailability {
}
