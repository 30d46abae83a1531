/*
 * An observer that waits until the conversation list stops pending, then detaches itself. It sets
 * the future to the URI of the one-on-one conversation whose sole participant equals the name, or
 * to an empty string.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Conversation;
import com.melralin.model.PrivateChatManager;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

final class FindConversationByName implements Observer
{
	final ObservableListValue<Conversation> conversations;
	final SettableFuture future;
	final String name;

	FindConversationByName(final ObservableListValue<Conversation> conversations,
			final SettableFuture future, final String name)
	{
		this.conversations = conversations;
		this.future = future;
		this.name = name;
	}

	@Override
	public void onInvalidated()
	{
		try
		{
			// Acts only when isPending() returns false, then detaches itself so the search runs
			// once.
			if (!this.conversations.isPending())
			{
				// Removing the observer first means later list changes no longer trigger the
				// search.
				this.conversations.removeObserver(this);
				// A future that is already completed is left as is.
				if (!this.future.isDone())
				{
					for (final Conversation conversation : this.conversations
							.get2())
					{
						if (!conversation.conference)
						{
							if (!conversation.channel)
							{
								// Conference and channel conversations, and those
								// PrivateChatManager reports as carrying a payload, are skipped.
								if (!PrivateChatManager.hasPayload(
										conversation))
								{
									final List<String> participants = conversation.participants;
									if (participants != null
											&& participants
											.size() == 1
											&& participants
											.get(0)
											.equals(
													this.name))
									{
										this.future
												.set(conversation.conversationUri);
										return;
									}
								}
							}
						}
					}
					// An empty string, not null, signals that nothing matched.
					this.future.set("");
				}
			}
		}
		catch (final ObservableException exp)
		{
		}
	}
}
