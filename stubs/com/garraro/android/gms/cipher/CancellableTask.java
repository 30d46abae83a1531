// Stands in for the renamed Play services ads task: run on call, stopped by cancel.
package com.garraro.android.gms.cipher;

interface CancellableTask {
    Object call();

    void cancel();
}
