/* briroto-gen */
// Stands in for com.briroto.android.b.g, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.b;

public interface g {
    default com.melralin.async.ObservableValue<com.melralin.model.DrawableHolder> a(String a0) { return null; }
    default void a(String a0, Object a1) {  }
}
