// SKELETON
package com.garraro.android.gms.maps.internal;

public class MapCreatorLoader {
}
