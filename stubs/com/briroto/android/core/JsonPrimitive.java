/* briroto-gen */
// Stands in for com.briroto.android.core.JsonPrimitive, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class JsonPrimitive implements com.briroto.android.lib.Primitive {
    public JsonPrimitive() {}
    public JsonPrimitive(int a0) {}
}
