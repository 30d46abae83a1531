/*
 * Marker for anything a Store dispatches to its reducer.
 */
package com.melralin.ui.store;

public interface Action {
}
