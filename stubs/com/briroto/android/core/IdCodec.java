/* briroto-gen */
// Stands in for com.briroto.android.core.IdCodec, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface IdCodec {
    static Object decode(String a0) { return null; }
}
