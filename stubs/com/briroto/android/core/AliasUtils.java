/* briroto-gen */
// Stands in for com.briroto.android.core.AliasUtils, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AliasUtils {
    static String normalize(String a0) { return null; }
}
