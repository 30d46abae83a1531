/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.d.tilecache;

public interface OverlayListener {
}
