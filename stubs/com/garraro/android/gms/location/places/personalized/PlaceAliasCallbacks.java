// SKELETON
package com.garraro.android.gms.location.places.personalized;

public class PlaceAliasCallbacks {
}
