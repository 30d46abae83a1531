// Stands in for Play services ad-signal cipher step: one transform of the shared
// cipher state.
package com.google.android.gms.cipher;

interface BlockTransform {
    void apply(byte[] destination, byte[] source);
}
