// Stands in for Play services GeoDataApi implementation: the place calls keep it as
// their parent.
package com.google.android.gms.location.places.internal;

final class zzd {
}
