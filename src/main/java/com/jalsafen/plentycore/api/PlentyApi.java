/*
 * Retrofit interface for the two POST endpoints: visit sends the visitor and visit ids as headers
 * with VisitInfo as the body, and events posts a list of EventBody.
 */
package com.jalsafen.plentycore.api;

import d.bb;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PlentyApi {
  @POST("/ahoy/visits")
  Call<bb> visit(
      @Header("Ahoy-Visitor") final String visitorId,
      @Header("Ahoy-Visit") final String visitId,
      @Body final VisitInfo info
  );

  @POST("/events")
  Call<bb> events(@Body final List<EventBody> list);
}
