package com.melralin.util;

import java.util.List;
import java.util.Map;

/**
 * Frees the single preload slot after a preload succeeds or fails, so the next one can start.
 */
final class PreloadCallback implements LoadCallback
{
	@Override
	public final void onError(Exception error)
	{
		synchronized (QueuedUrlLoader.pendingQueue)
		{
			QueuedUrlLoader.preloadTask = null;
			QueuedUrlLoader.scheduleNext();
		}
	}

	@Override
	public final void onSuccess(byte[] result, Map<String, List<String>> headers)
	{
		synchronized (QueuedUrlLoader.pendingQueue)
		{
			QueuedUrlLoader.preloadTask = null;
			QueuedUrlLoader.scheduleNext();
		}
	}
}
