/* briroto-gen */
// Stands in for com.briroto.android.core.CloudSender, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface CloudSender {
    default void addData(Object a0, String a1, Object a2) {  }
    default void addData(String a0, Object a1) {  }
}
