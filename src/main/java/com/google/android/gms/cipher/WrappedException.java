/*
 * Checked exception that can carry another Throwable as its cause.
 */
package com.google.android.gms.cipher;

final class WrappedException extends Exception {
  public WrappedException() {
  }

  public WrappedException(Throwable e) {
    super(e);
  }
}
