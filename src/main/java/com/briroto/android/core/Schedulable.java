/*
 * Contract for resettable, refreshable items reporting status, count, time in milliseconds and
 * timeout.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;

public interface Schedulable extends Marker
{
	void reset();
	void refresh();

	int getStatus();
	int getCount();
	long getTimeMillis();

    int getTimeout();
}
