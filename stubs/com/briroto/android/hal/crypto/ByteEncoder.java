/* briroto-gen */
// Stands in for com.briroto.android.hal.crypto.ByteEncoder, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.crypto;

public interface ByteEncoder {
    static String encode(Object a0, int a1) { return null; }
}
