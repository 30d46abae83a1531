/*
 * Waits for an existing conversation URI from the future, makes a new random one when the result
 * is empty, registers a start-chat request for the user URI, then completes the target with the
 * URI.
 */
package com.melralin.d.lists;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

final class CreateConversationTask implements Runnable
{
	final ListenableFuture future;
	final String userUri;
	final SettableFuture target;

	CreateConversationTask(final ListenableFuture future,
			final String userUri, final SettableFuture target)
	{
		this.future = future;
		this.userUri = userUri;
		this.target = target;
	}

	@Override
	public void run()
	{
		try
		{
			String result = (String) this.future.get();
			// An empty string means no conversation was found, so a new one-on-one chat is counted
			// and given a random id.
			if (result.isEmpty())
			{
				Alaskaki.getEventTracker().countOneOnOneChat();
				result = "bbmpim://conversation/"
						+ MessageTextHelper.generateRandomId();
			}
			((ObjectStore) Alaskaki.getAdsModel())
					.register(MessageFactory
							.startChat(result, RegistrationJson
									.create().setUserUri(this.userUri)));
			this.target.set(result);
		}
		catch (final Exception ex)
		{
			// Any exception is only logged and leaves the target unset.
			BbmLog.logError(ex);
		}
	}
}
