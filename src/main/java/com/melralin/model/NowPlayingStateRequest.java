/*
 * Builds a nowPlayingState request holding the state's label under "state".
 */
package com.melralin.model;

public final class NowPlayingStateRequest extends BaseRequest {
   NowPlayingStateRequest(NowPlayingState state) {
      super("nowPlayingState");
      this.put("state", state.toString());
   }
}
