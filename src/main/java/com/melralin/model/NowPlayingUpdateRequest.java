/*
 * Builds a nowPlayingUpdate request with artist, duration and track; duration is passed as a long
 * rather than a string.
 */
package com.melralin.model;

public final class NowPlayingUpdateRequest extends BaseRequest {
   NowPlayingUpdateRequest(String artist, long duration, String track) {
      super("nowPlayingUpdate");
      this.put("artist", artist);
      this.put("duration", duration);
      this.put("track", track);
   }
}
