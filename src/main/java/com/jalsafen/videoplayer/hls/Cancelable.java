/*
 * Hook for abandoning player or renderer creation started asynchronously.
 */
package com.jalsafen.videoplayer.hls;

public interface Cancelable {
  void cancel();
}
