// Stands in for network-library request type that ResultDispatcher delivers; the
// callers only name it.
package com.google.android.gms.cipher;

public class Request<T> {
}
