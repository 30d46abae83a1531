// Stands in for the renamed Play services Result: what a call answers, with its Status.
package com.garraro.android.gms.common.api;

public interface Result {
    Status getStatus();
}
