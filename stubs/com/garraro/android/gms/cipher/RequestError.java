// Stands in for the renamed network-library request error that ResultDispatcher delivers.
package com.garraro.android.gms.cipher;

public class RequestError extends Exception {
}
