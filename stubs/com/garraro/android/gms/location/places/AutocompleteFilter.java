// SKELETON
package com.garraro.android.gms.location.places;

public class AutocompleteFilter {
}
