// Stands in for com.briroto.android.controls.a_2, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.controls;

public interface a_2 {
    void a(int a0);
}
