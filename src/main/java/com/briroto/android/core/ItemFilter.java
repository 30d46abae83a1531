/*
 * Marker that tests NamedEntry values and builds a marker from an entry.
 */
package com.briroto.android.core;

public interface ItemFilter extends com.briroto.android.common.Marker
{
    boolean matches(NamedEntry entry);
    com.briroto.android.common.Marker withFilter(NamedEntry entry);
}
