// Stands in for Play services Result: what a call answers, with its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
