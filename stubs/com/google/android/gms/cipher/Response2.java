// Stands in for network-library response type that ResultDispatcher delivers; the
// callers only name it.
package com.google.android.gms.cipher;

public class Response2<T> {
}
