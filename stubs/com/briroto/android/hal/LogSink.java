/* briroto-gen */
// Stands in for com.briroto.android.hal.LogSink, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface LogSink {
    static void dispatch(Object a0) {  }
    static boolean exists(String a0) { return false; }
    static void flushWriter() {  }
    static void printLine(boolean a0, String a1) {  }
    static void printStackTrace(Object a0, Object a1) {  }
    static void writeText(String a0, String a1, boolean a2) {  }
}
