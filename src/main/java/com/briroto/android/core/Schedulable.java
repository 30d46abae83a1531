package com.briroto.android.core;

import com.briroto.android.common.Marker;

/**
 * Contract for work that can be reset, refreshed and polled for status, count and time.
 */
public interface Schedulable extends Marker
{
	void reset();
	void refresh();

	int getStatus();
	int getCount();
	long getTimeMillis();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default int getTimeout() { return 0; }
    // briroto-gen end
}
