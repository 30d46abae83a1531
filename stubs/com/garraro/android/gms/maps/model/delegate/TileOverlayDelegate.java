// SKELETON
package com.garraro.android.gms.maps.model.delegate;

public class TileOverlayDelegate {
}
