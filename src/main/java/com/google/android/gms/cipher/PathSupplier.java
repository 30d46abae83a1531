package com.google.android.gms.cipher;

import android.graphics.Path;

/**
 * Implemented by anything that can hand out an android.graphics.Path.
 */
public interface PathSupplier {
  /**
   * Get the path object.
   */
  public Path getPath();
}
