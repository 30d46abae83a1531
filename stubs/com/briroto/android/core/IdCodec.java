// Stands in for com.briroto.android.core.IdCodec, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface IdCodec {
    /** The in-process stand-in server sends ticket ids as they are stored, so decoding hands them on. */
    static String decode(String id) { return id; }
}
