// Stands in for the renamed network-library response type that ResultDispatcher delivers; the
// callers only name it.
package com.garraro.android.gms.cipher;

public class Response2<T> {
}
