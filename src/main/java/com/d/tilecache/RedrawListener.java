/*
 * Callback with a single method; MapOverlay stores one listener through setListener.
 */
package com.d.tilecache;

public interface RedrawListener {
  public void onRedraw();
}
