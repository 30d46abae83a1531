package com.melralin.d.lists;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.util.TriState;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

/**
 * A condition that scans one-on-one conversations for a participant whose status is YES and whose
 * first-recipient name equals the given name. It sets the future to that conversation, or to null
 * if none matches.
 */
final class FindAccountContact implements Condition
{
	final String name;
	final SettableFuture future;

	FindAccountContact(final String name, final SettableFuture future)
	{
		this.name = name;
		this.future = future;
	}

	@Override
	public boolean isSatisfied()
			throws ObservableException
	{
		// Loop through all the conversations to find the one with the account contact
		final ObservableListValue<Conversation> conversations = Alaskaki
				.getAdsModel().getConversations();

		// While the conversation list is pending, nothing is decided and false reports the
		// condition as not yet satisfied.
		if (!conversations.isPending())
		{
			for (int i = 0; i < conversations.get2().size(); i++)
			{
				final Conversation tmpConvo = conversations.get2().get(i);

				if (!tmpConvo.conference && !tmpConvo.channel)
				{
					final List<String> partUser = tmpConvo.participants;

					if (partUser != null && partUser.size() == 1)
					{
						final Contact2 user = Alaskaki
								.getAdsModel()
								.getUser(partUser.get(0));

						// A MAYBE status stops the whole scan, since the answer cannot be final
						// until that user's status is known.
						if (user.status == TriState.MAYBE)
						{
							// Waiting for status to be updated. The current tmpConvo could be an account!
							return false;
						}
						if (user.status == TriState.YES)
						{
							final String userName = MessageTextHelper
									.getFirstRecipient(user);
							if (userName.equals(this.name))
							{
								this.future.set(tmpConvo);
								return true;
							}
						}
					}
				}
			}
			// When no settled user matched, the future gets null and the condition reports
			// satisfied.
			this.future.set((Object) null);
			return true;
		}

		// Waiting for conversations to be updated.
		return false;
	}
}
