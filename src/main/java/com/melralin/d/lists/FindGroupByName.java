/*
 * When the conversation list is no longer pending, detaches itself and completes the future with
 * the URI of the channel whose single participant equals the name, or with an empty string.
 */
package com.melralin.d.lists;

import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Conversation;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

final class FindGroupByName implements Observer
{
	final ObservableListValue<Conversation> conversations;
	final SettableFuture future;
	final String name;

	FindGroupByName(final ObservableListValue<Conversation> conversations,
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
			// While the list is pending, nothing happens and the observer stays attached.
			if (!this.conversations.isPending())
			{
				this.conversations.removeObserver(this);
				if (!this.future.isDone())
				{
					for (final Conversation conversation : this.conversations
							.get2())
					{
						// Only channel conversations are matched; conference flags are not checked
						// here.
						if (conversation.channel)
						{
							final List<String> participants = conversation.participants;
							if (participants != null
									&& participants.size() == 1
									&& participants.get(0).equals(this.name))
							{
								this.future
										.set(conversation.conversationUri);
								return;
							}
						}
					}
					this.future.set("");
				}
			}
		}
		catch (final ObservableException exp)
		{
		}
	}
}
