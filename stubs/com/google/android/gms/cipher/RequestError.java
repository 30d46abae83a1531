// Stands in for network-library request error that ResultDispatcher delivers.
package com.google.android.gms.cipher;

public class RequestError extends Exception {
}
