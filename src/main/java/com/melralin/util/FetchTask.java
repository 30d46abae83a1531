/*
 * Runs one blocking queued fetch off the main thread and reports the result through a LoadCallback
 * on the main thread. The background step calls the loader's fetchWithHeaders, which waits for a
 * queue slot. Any exception it throws is turned into result.error.
 */
package com.melralin.util;

import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class FetchTask extends AsyncTask<Void, Void, FetchResult>
{
	private final QueuedUrlLoader loader;
	private final URL url;
	private final LoadCallback callback;

	@Override
	protected final FetchResult doInBackground(Void... params)
	{
		return this.fetch();
	}

	@Override
	protected final void onPostExecute(FetchResult result)
	{
		if (callback != null)
		{
			if (result.error == null)
			{
				callback.onSuccess(result.body, result.headers);
			}
			else
			{
				callback.onError(result.error);
			}
		}
	}

	public FetchTask(QueuedUrlLoader loader, URL url, LoadCallback callback)
	{
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}

	private FetchResult fetch()
	{
		Object data;
		FetchResult result = new FetchResult();
		try
		{
			data = loader.fetchWithHeaders(url);
			// Null data, as when the request was dropped before getting a slot, leaves body and
			// headers null with no error, so onSuccess receives nulls.
			if (data != null)
			{
				if (((Object[])data)[0] != null)
				{
					result.body = (byte[]) ((Object[])data)[0];
				}
				if (((Object[])data)[1] != null)
				{
					result.headers = (Map<String, List<String>>) ((Object[])data)[1];
				}
			}
		}
		catch (IOException e)
		{
			result.error = e;
			BbmLog.logError(e, "SimpleHttpAsyncTask failed by IOE");
		}
		catch (OutOfMemoryError e)
		{
			// Out-of-memory errors are wrapped in an Exception so callbacks only ever see
			// Exceptions.
			result.error = new Exception(e.getMessage());
			BbmLog.logError(e, "SimpleHttpAsyncTask failed by OOM");
			Alaskaki.getEventTracker().countOutOfMemory();
		}
		catch (Exception e)
		{
			result.error = new Exception(e.getMessage());
			BbmLog.logError(e, "SimpleHttpAsyncTask failed");
		}
		return result;
	}
}
