/*
 * Deferred network call that ResponseChecker executes before checking its status code.
 */
package com.jalsafen.plentycore.network;

import retrofit2.Response;

interface Request<T> {
  Response<T> execute() throws Exception;
}
