/* briroto-gen */
// Stands in for com.briroto.android.core.RoutePrivate, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface RoutePrivate extends com.briroto.android.api.Route {
    default void apply(Object a0) {  }
    default void applyAt(Object a0, int a1) {  }
}
