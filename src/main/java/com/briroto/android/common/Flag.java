/*
 * Adds nothing to Marker and serves purely as a distinct type.
 */
package com.briroto.android.common;

public interface Flag extends Marker
{
}
