/*
 * Empty marker type; MapOverlay keeps an overlayTag field of this type.
 */
package com.d.tilecache;

public interface OverlayTag {

}
