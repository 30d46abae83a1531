// Stands in for Play services ads signal-parameter merger: one parameter's previous and
// new value made into one.
package com.google.android.gms.cipher;

public interface ParamMerger {
    String merge(String previous, String value);
}
