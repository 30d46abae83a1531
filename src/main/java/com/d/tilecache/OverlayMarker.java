/*
 * Empty marker type; MapOverlay keeps an overlayMarker field of this type.
 */
package com.d.tilecache;

public interface OverlayMarker {

}
