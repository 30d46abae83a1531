package com.google.android.gms.measurement;

/**
 * Declares no members; usable only as a type.
 */
public interface b_2 {

}
