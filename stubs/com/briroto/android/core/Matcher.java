// Stands in for com.briroto.android.core.Matcher, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Matcher extends com.briroto.android.core.MatcherSource {
    boolean accepts(com.briroto.android.core.NamedEntry a0);
    void addMatcher(com.briroto.android.core.ItemFilter a0);
    com.briroto.android.common.Marker findHandler(com.briroto.android.core.NamedEntry a0);
    default void add(Object a0) { addMatcher((com.briroto.android.core.ItemFilter) a0); }
    default Object fetch(Object a0) { return findHandler((com.briroto.android.core.NamedEntry) a0); }
}
