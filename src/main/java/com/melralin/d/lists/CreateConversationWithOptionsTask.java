/*
 * Waits for an existing conversation URI, falls back to a random one when none is returned,
 * registers a start-chat request built from the PIN plus optional fields, then completes the
 * target with the URI.
 */
package com.melralin.d.lists;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

final class CreateConversationWithOptionsTask implements Runnable
{
	final ListenableFuture future;
	final String pin;
	final long regId;
	final String displayName;
	final boolean applyProtected;
	final SettableFuture target;

	CreateConversationWithOptionsTask(final ListenableFuture future,
			final String pin, final long regId,
			final String displayName, final boolean applyProtected, final SettableFuture target)
	{
		this.future = future;
		this.pin = pin;
		this.regId = regId;
		this.displayName = displayName;
		this.applyProtected = applyProtected;
		this.target = target;
	}

	@Override
	public void run()
	{
		try
		{
			String result = (String) this.future.get();
			// TextUtils.isEmpty treats null as empty too, so a null result also gets a new URI.
			if (TextUtils.isEmpty(result))
			{
				Alaskaki.getEventTracker().countOneOnOneChat();
				result = "bbmpim://conversation/"
						+ MessageTextHelper.generateRandomId();
			}

			final RegistrationJson data = RegistrationJson
					.create().setPin(this.pin);
			// A regId of 0 is treated as absent and is not set.
			if (this.regId != 0L)
			{
				data.setRegId(this.regId);
			}

			// Null or empty display names are omitted.
			if (!TextUtils.isEmpty(this.displayName))
			{
				data.setDisplayName(this.displayName);
			}

			data.setApplyProtected(this.applyProtected);

			((ObjectStore) Alaskaki.getAdsModel())
					.register(MessageFactory
							.startChat(result, data));
			this.target.set(result);
		}
		catch (final Exception ex)
		{
			// Errors are logged only; the target then stays unset.
			BbmLog.logError(ex);
		}
	}
}
