/*
 * Limits concurrent URL fetches across the app. Each blocking fetch method enqueues a request and
 * waits until scheduleNext grants one of five active slots. It then reads the response and frees
 * the slot in finally. Queue order comes from priority, then creation order. ActivityStopListener
 * drops the requests of an activity the user leaves, and their waiting fetches return null. Queued
 * preloads run one at a time through FetchTask, and only while no slot is in use. The pendingQueue
 * monitor guards all static queue state.
 */
package com.melralin.util;

import android.app.Activity;

import com.melralin.BbmLog;
import com.melralin.ui.lifecycle.LifecycleRegistry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class QueuedUrlLoader
{
	/**
	 * Maximum size of activeRequests; also used as the queues' initial capacity.
	 */
	private static int maxActive = 5;

	/**
	 * Its monitor guards every static field here, including activeRequests, preloadQueue and
	 * preloadTask.
	 */
	static PriorityQueue<FetchRequest> pendingQueue;
	private static HashSet<FetchRequest> activeRequests;

	static FetchTask preloadTask;
	static PriorityQueue<FetchRequest> preloadQueue;

	protected boolean cacheEnabled;
	protected final Activity activity;
	protected final LifecycleRegistry host;
	protected final int maxAge;
	protected final LoadPriority priority;

	static
	{
		pendingQueue = new PriorityQueue<>(maxActive, FetchRequest.ORDER);
		activeRequests = new HashSet<>(maxActive);

		preloadTask = null;
		preloadQueue = new PriorityQueue<>(maxActive, FetchRequest.ORDER);
	}

	public QueuedUrlLoader(Activity activity, LifecycleRegistry host, boolean cacheEnabled, int maxAgeSecs, LoadPriority priority)
	{
		this.cacheEnabled = true;

		this.activity = activity;
		this.host = host;
		this.cacheEnabled = cacheEnabled;
		this.maxAge = maxAgeSecs;
		this.priority = priority;

		// Each loader registers its own stop listener with its host; the listener acts on the
		// activity it is handed.
		this.host.addListener2(new ActivityStopListener());
	}

	public final byte[] fetchBytes(URL url) throws IOException, OutOfMemoryError
	{
		FetchRequest req = enqueue(url);
		synchronized (pendingQueue)
		{
			// A request missing from activeRequests was dropped while it waited, so no connection
			// is opened.
			if (!activeRequests.contains(req))
			{
				return null;
			}
		}

		BufferedInputStream is = null;
		try
		{
			URLConnection conn = openConnection(url);
			is = new BufferedInputStream(conn.getInputStream());

			byte[] result = IoUtils.readBytes(is, conn.getContentLength());
			return result;
		}
		finally
		{
			// Runs even when opening or reading throws, so the slot is freed for every request
			// that got one.
			onRequestFinished(req);
			IoUtils.closeQuietly(is);
		}
	}

	public final Object[] fetchWithResponseCode(final URL url) throws IOException, OutOfMemoryError
	{
		final FetchRequest req = enqueue(url);
		synchronized (QueuedUrlLoader.pendingQueue)
		{
			if (!QueuedUrlLoader.activeRequests.contains(req))
			{
				return null;
			}
		}
		BufferedInputStream is = null;
		try
		{
			final Object[] results = new Object[2];
			// Stays -1 for non-HTTP connections, which also keeps them out of the error-stream
			// branch and its cast.
			results[1] = -1;
			final URLConnection conn = this.openConnection(url);
			if (conn instanceof HttpURLConnection)
			{
				results[1] = ((HttpURLConnection) conn).getResponseCode();
			}
			else
			{
				BbmLog.logError("Not able to get the response code. Expected a HttpURLConnection", new Object[0]);
			}
			// For status 400 or above the body is read from the error stream; e.g. a 404 with no
			// error stream returns an empty body and code 404.
			if ((Integer) results[1] >= 400)
			{
				final InputStream err = ((HttpURLConnection) conn).getErrorStream();
				if (err == null)
				{
					results[0] = new byte[0];
					return results;
				}
				is = new BufferedInputStream(err);
			}
			else
			{
				is = new BufferedInputStream(conn.getInputStream());
			}
			results[0] = IoUtils.readBytes(is, conn.getContentLength());
			return results;
		}
		finally
		{
			onRequestFinished(req);
			IoUtils.closeQuietly(is);
		}
	}

	public final Object[] fetchWithHeaders(URL url) throws IOException, OutOfMemoryError
	{
		FetchRequest req = enqueue(url);
		synchronized (pendingQueue)
		{
			if (!activeRequests.contains(req))
			{
				return null;
			}
		}

		BufferedInputStream is = null;
		try
		{
			URLConnection conn = openConnection(url);
			is = new BufferedInputStream(conn.getInputStream());

			byte[] data = IoUtils.readBytes(is, conn.getContentLength());
			Map<String, List<String>> headers = conn.getHeaderFields();
			Object[] result = new Object[]{data, headers};

			return result;
		}
		finally
		{
			onRequestFinished(req);
			IoUtils.closeQuietly(is);
		}
	}

	protected URLConnection openConnection(URL url) throws IOException
	{
		// A URL whose connection is not HTTP fails this cast. With caching on and maxAge 3600, the
		// header sent is Cache-Control: max-age=3600.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.addRequestProperty("Cache-Control", cacheEnabled ? "max-age=" + maxAge : "no-cache");
		return conn;
	}

	public final void fetchAsync(URL url, LoadCallback callback)
	{
		FetchTask task = new FetchTask(this, url, callback);
		// Runs on the network executor because the fetch blocks in enqueue until a slot is
		// granted.
		task.executeOnExecutor(ExecutorPools.networkExecutor);
	}

	private FetchRequest enqueue(URL url)
	{
		final FetchRequest req = new FetchRequest(activity, priority, this, url);
		// Adding and scheduling happen under the queue lock, but the wait below happens after it
		// is released, so scheduleNext can run on other threads.
		synchronized (pendingQueue)
		{
			BbmLog.logVerbose("Queue add " + url);
			pendingQueue.add(req);

			// Only the first preload with an equal URL is dropped; breaking right after the
			// removal avoids iterating a modified queue.
			for (FetchRequest preload : preloadQueue)
			{
				if (preload.url.equals(url))
				{
					BbmLog.logVerbose("Preload remove existing " + url);
					preloadQueue.remove(preload);
					break;
				}
			}

			scheduleNext();
		}
		synchronized (req)
		{
			// Loops because wait can return spuriously; interrupts are swallowed, so the thread
			// waits until it is marked ready.
			while (!req.ready)
			{
				try
				{
					req.wait();
				}
				catch (InterruptedException e)
				{
					// ignore
				}
			}
		}
		// A ready request is either active or was dropped; callers tell these apart through
		// activeRequests.
		return req;
	}

	private static void onRequestFinished(FetchRequest request)
	{
		synchronized (pendingQueue)
		{
			BbmLog.logVerbose("Queue finished " + request.url);
			// Removing frees one slot, and scheduleNext hands it straight to the head of
			// pendingQueue.
			activeRequests.remove(request);
			scheduleNext();
		}
	}

	static void scheduleNext()
	{
		synchronized (pendingQueue)
		{
			// E.g. with 3 active and 4 pending, two pending requests are promoted and woken while
			// the other two keep waiting.
			while (activeRequests.size() < maxActive && !pendingQueue.isEmpty())
			{
				FetchRequest next = pendingQueue.poll();
				BbmLog.logVerbose("Queue scheduling " + next.url);
				activeRequests.add(next);

				// notifyAll is sent under the request's own monitor, matching the wait in enqueue.
				synchronized (next)
				{
					next.ready = true;
					next.notifyAll();
				}
			}

			// Preloads run one at a time, only while no regular fetch holds a slot. preloadTask is
			// cleared in PreloadCallback.onSuccess and onError.
			if (activeRequests.isEmpty() && !preloadQueue.isEmpty() && preloadTask == null)
			{
				FetchRequest preload = preloadQueue.poll();
				BbmLog.logVerbose("Preload scheduling " + preload.url);
				// The task fetches through the preload's own loader, so it enqueues a regular
				// request of its own.
				preloadTask = new FetchTask(preload.loader, preload.url, new PreloadCallback());
				preloadTask.executeOnExecutor(ExecutorPools.networkExecutor);
			}
		}
	}
}
