/* briroto-gen */
// Stands in for com.briroto.android.core.Logger, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Logger {
    static void addPacket(Object a0) {  }
    static void init(Object a0) {  }
    static Object log(int a0, String a1) { return null; }
    static void logPacket(String a0) {  }
    static void removePacket(Object a0) {  }
    static void setLevels(int a0, int a1) {  }
}
