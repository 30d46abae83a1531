/*
 * Marker for values that a Store holds and passes to its subscribers.
 */
package com.melralin.ui.store;

public interface State {
}
