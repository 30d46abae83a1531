/* briroto-gen */
// Stands in for com.briroto.android.hal.codec.ByteEncoder, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.codec;

public interface ByteEncoder {
    static String encodeToString(Object a0, int a1) { return null; }
}
