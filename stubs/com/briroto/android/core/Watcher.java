// Stands in for com.briroto.android.core.Watcher, a class of the location-sharing SDK that the first commit lacks:
// the session's fetcher registry (Matcher is its full form: add registers a filter, fetch finds its handler).
package com.briroto.android.core;

public interface Watcher {
    void add(Object a0);
    Object fetch(Object a0);
}
