package com.jalsafen.plentycore.network;

import com.jalsafen.plentycore.errors.RateLimitException;
import com.jalsafen.plentycore.errors.RequestFailedException;
import com.jalsafen.plentycore.errors.ServerUnavailableException;

import retrofit2.Response;

/**
 * Util for checking rate limit and 503 status.
 */
public final class ResponseChecker {
  /**
   * Executes the request and checks the response status.
   * @param request Request the request to execute.
   * @return Response The executed retrofit Response.
   */
  @SuppressWarnings("WeakerAccess")
  static <T> Response<T> checkResponse(final Request<T> request) {
    final Response<T> response;
    try {
      response = request.execute();
    } catch (Exception e) {
      throw new RequestFailedException();
    }
    // Only 503 and 429 throw. Every other status, including other errors, is returned to the
    // caller.
    switch (response.code()) {
      case 503:
        throw new ServerUnavailableException();
      case 429:
        throw new RateLimitException();
      default:
        break;
    }
    return response;
  }
}
