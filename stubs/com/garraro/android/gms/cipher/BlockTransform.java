// Stands in for the renamed Play services ad-signal cipher step: one transform of the shared
// cipher state.
package com.garraro.android.gms.cipher;

interface BlockTransform {
    void apply(byte[] destination, byte[] source);
}
