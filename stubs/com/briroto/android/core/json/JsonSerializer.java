/* briroto-gen */
// Stands in for com.briroto.android.core.json.JsonSerializer, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core.json;

public interface JsonSerializer {
    static String serialize(Object a0, int a1) { return null; }
}
