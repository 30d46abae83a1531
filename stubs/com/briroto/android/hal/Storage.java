/* briroto-gen */
// Stands in for com.briroto.android.hal.Storage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface Storage {
    boolean deleteFile(String a0);
    boolean exists(String a0);
    com.briroto.android.hal.CopyableVector<String> list();
    byte[] readBytes(String a0);
    String readText(String a0);
    default boolean writeBytes(String a0, Object a1, Object a2) { return false; }
    boolean writeText(String name, String text);
}
