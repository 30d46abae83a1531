package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Declares nothing beyond what Marker declares.
 */
public interface EventListener extends Marker
{
}
