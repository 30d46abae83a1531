// Stands in for Play services ads task: run on call, stopped by cancel.
package com.google.android.gms.cipher;

interface CancellableTask {
    Object call();

    void cancel();
}
