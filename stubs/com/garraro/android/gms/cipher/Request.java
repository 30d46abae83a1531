// Stands in for the renamed network-library request type that ResultDispatcher delivers; the
// callers only name it.
package com.garraro.android.gms.cipher;

public class Request<T> {
}
