/*
 * Empty interface with no members, used as the common supertype of the other interfaces here.
 */
package com.briroto.android.common;

public interface Marker
{
}
