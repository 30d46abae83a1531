/*
 * Completes the target with the found conversation's URI, or with an empty string when the result
 * is null or getting it was interrupted or failed.
 */
package com.melralin.d.lists;

import com.melralin.BbmLog;
import com.melralin.model.Conversation;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;

final class ResolveFutureTask implements Runnable
{
	final ListenableFuture future;
	final SettableFuture target;

	ResolveFutureTask(final ListenableFuture from,
			final SettableFuture to)
	{
		this.future = from;
		this.target = to;
	}

	@Override
	public void run()
	{
		try
		{
			final Conversation result = (Conversation) this.future.get();
			if (result != null)
			{
				this.target.set(result.conversationUri);
				return;
			}
		}
		catch (InterruptedException | ExecutionException exp)
		{
			BbmLog.logError(exp);
		}
		// Reached both on a null result and after a logged exception.
		this.target.set("");
	}
}
