/*
 * Builds the participant list for the toolbar's conversation by filtering the object store on the
 * toolbar's conversationUri, then mapping each member to a Contact2 through the user data model.
 */
package com.melralin.bali.ui.main.bbmds;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationFilter;
import com.melralin.model.ConversationMember;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ParticipantsLoadTask
		extends ListLoader<Contact2>
{
	final ConversationPictureViewerToolbar toolbar;

	ParticipantsLoadTask(final ConversationPictureViewerToolbar toolbar)
	{
		this.toolbar = toolbar;
	}

	@Override
	protected List<Contact2> compute()
			throws ObservableException
	{
		ConversationFilter filter = new ConversationFilter();
		filter.withConversationUri(this.toolbar.conversationUri.getValue());
		boolean showFallBackAvatar = false;
		List<Contact2> users = new ArrayList<Contact2>();

		List<ConversationMember> participants = ((ObjectStore)Alaskaki.getUserDataModel()).getParticipants(filter).get();
		// A null or empty member list leaves users empty.
		if(participants != null && !participants.isEmpty())
		{
			UserDataModel userDataModel = Alaskaki.getUserDataModel();
			for(ConversationMember member : participants)
			{
				Contact2 user = userDataModel.getUser(member.userUri);
				if(user.status == TriState.YES)
				{
					users.add(user);
				}
				else
				{
					showFallBackAvatar = true;
				}
			}
		}

		// All or nothing: with three members where one contact's status isn't YES, the two
		// gathered contacts are dropped and an empty list is returned.
		if(showFallBackAvatar)
		{
			users.clear();
		}

		return users;
	}
}
