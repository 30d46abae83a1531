/* briroto-gen */
// Stands in for com.briroto.android.hal.PlatformIntent, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface PlatformIntent extends com.briroto.android.hal.IntentData {
    default void putBooleanExtra(String a0, boolean a1) {  }
    default void putDoubleExtra(String a0, double a1) {  }
    default void putFloatExtra(String a0, float a1) {  }
    default void putIntExtra(String a0, int a1) {  }
    default void putLongExtra(String a0, double a1) {  }
    default void putStringExtra(String a0, String a1) {  }
    default void setAction(String a0) {  }
    default void setClassName(String a0) {  }
    default void setData(String a0) {  }
    default void setFlags(int a0) {  }
    default void setPackage(String a0) {  }
    default void setType(String a0) {  }
}
