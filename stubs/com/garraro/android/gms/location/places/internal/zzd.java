// Stands in for the renamed Play services GeoDataApi implementation: the place calls keep it as
// their parent.
package com.garraro.android.gms.location.places.internal;

final class zzd {
}
