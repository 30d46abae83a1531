// Stands in for the renamed Play services ads signal-parameter merger: one parameter's previous and
// new value made into one.
package com.garraro.android.gms.cipher;

public interface ParamMerger {
    String merge(String previous, String value);
}
