/*
 * Identifies one queued fetch by the activity, priority, loader and URL it was made with, plus a
 * creation sequence number. Equality and hashing use only the sequence, so two requests for the
 * same URL stay distinct in sets. ready is set and waited on under the request's own monitor.
 */
package com.melralin.util;

import android.app.Activity;

import java.net.URL;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicLong;

final class FetchRequest
{
	/**
	 * Starts at Long.MIN_VALUE so sequences rise through the whole long range.
	 */
	static final AtomicLong SEQUENCE_COUNTER = new AtomicLong(Long.MIN_VALUE);
	public static final Comparator<FetchRequest> ORDER = new PriorityComparator();

	final long sequence;

	public final Activity activity;
	public final LoadPriority priority;
	public final QueuedUrlLoader loader;
	public final URL url;
	public boolean ready;

	public FetchRequest(Activity activity, LoadPriority priority, QueuedUrlLoader loader, URL url)
	{
		this.ready = false;
		this.sequence = SEQUENCE_COUNTER.getAndIncrement();
		this.activity = activity;
		this.priority = priority;
		this.loader = loader;
		this.url = url;
	}

	@Override
	public final int hashCode()
	{
		return (int) (this.sequence ^ this.sequence >>> 32);
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean result;
		if (this == obj)
		{
			result = true;
		}
		else if (obj == null)
		{
			result = false;
		}
		else if (this.getClass() != obj.getClass())
		{
			result = false;
		}
		else
		{
			FetchRequest other = (FetchRequest) obj;
			result = this.sequence == other.sequence;
		}
		return result;
	}
}
