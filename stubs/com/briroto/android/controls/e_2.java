// Stands in for com.briroto.android.controls.e_2, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.controls;

public interface e_2 {
    long a();
}
