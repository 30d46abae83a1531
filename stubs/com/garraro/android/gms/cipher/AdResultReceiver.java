// Stands in for the renamed Play services ads result receiver: takes the result of an ad load.
package com.garraro.android.gms.cipher;

public interface AdResultReceiver {
    void onAdResult(AdResult result);
}
