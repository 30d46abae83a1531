/* briroto-gen */
// Stands in for com.briroto.android.a.k, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.a;

public interface k {
}
