// Stands in for Play services ads result receiver: takes the result of an ad load.
package com.google.android.gms.cipher;

public interface AdResultReceiver {
    void onAdResult(AdResult result);
}
