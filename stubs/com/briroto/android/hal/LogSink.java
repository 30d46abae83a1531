/* briroto-gen */
// Stands in for com.briroto.android.hal.LogSink, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface LogSink {
    static void dispatch(Object a0) {  }
    static boolean exists(String a0) { return false; }
    static long fileSize(Object a0, String a1) { return 0; }
    static void flushWriter() {  }
    static void getBaseDir(Object a0, Object a1) {  }
    static boolean hasConnection(Object a0) { return false; }
    static void printLine(boolean a0, String a1) {  }
    static void printStackTrace(Object a0, Object a1) {  }
    static int uploadFile(Object a0, String a1, String a2) { return 0; }
    static void writeText(String a0, String a1, boolean a2) {  }
}
