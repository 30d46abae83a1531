/* briroto-gen */
// Stands in for com.briroto.android.hal.crypto.Base64Codec, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.crypto;

public interface Base64Codec {
    static Object decode(String a0) { return null; }
    static int decode4to3(Object a0, Object a1, int a2) { return 0; }
    static String encode(Object a0, int a1) { return null; }
    static Object encode3to4(Object a0, Object a1, int a2, int a3) { return null; }
    static byte[] getDecodabet(int a0) { return null; }
}
