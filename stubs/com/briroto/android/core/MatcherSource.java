// Stands in for com.briroto.android.core.MatcherSource, a class of the location-sharing SDK that the first commit lacks;
// it is the session's Watcher under the name Briroto gives it.
package com.briroto.android.core;

public interface MatcherSource extends com.briroto.android.core.Watcher {
}
