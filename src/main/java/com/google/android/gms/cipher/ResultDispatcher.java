/*
 * Contract for delivering a request's response, optionally with an extra Runnable, or its error.
 */
package com.google.android.gms.cipher;

public interface ResultDispatcher {
    void deliverResponse(Request<?> request, Response2<?> response);
    void deliverResponse(Request<?> request, Response2<?> response, Runnable runnable);
    void deliverError(Request<?> request, RequestError error);
}
