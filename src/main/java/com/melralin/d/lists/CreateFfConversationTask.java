/*
 * Waits for an existing conversation URI, falls back to a random one when it is empty, registers a
 * StartChannelChatRequest with the name, and completes the target with that URI.
 */
package com.melralin.d.lists;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.ObjectStore;
import com.melralin.model.StartChannelChatRequest;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

final class CreateFfConversationTask implements Runnable
{
	final ListenableFuture future;
	final String name;
	final SettableFuture target;

	CreateFfConversationTask(final ListenableFuture future,
			final String name, final SettableFuture target)
	{
		this.future = future;
		this.name = name;
		this.target = target;
	}

	@Override
	public void run()
	{
		try
		{
			String result = (String) this.future.get();
			// Unlike the one-on-one tasks, nothing is counted before the new URI is made.
			if (result.isEmpty())
			{
				result = "bbmpim://conversation/"
						+ MessageTextHelper.generateRandomId();
			}

			((ObjectStore) Alaskaki.getAdsModel())
					.register(new StartChannelChatRequest(result,
							this.name));
			this.target.set(result);
		}
		catch (final Exception ex)
		{
			// An exception leaves the target unset.
			BbmLog.logError(ex);
		}
	}
}
