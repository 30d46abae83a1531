/*
 * Collects the current members of the conversation at the activity's conversationUri. Each active
 * member's URI goes into excludedContactUris. When the member's contact status is YES, their regId
 * also goes into addedUserIds, which ContactSearchTask uses to leave them out of results.
 * checkDone returns false until the participants are loaded and no active member's contact is
 * MAYBE.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.ConversationFilter;
import com.melralin.model.ConversationMember;
import com.melralin.model.Contact2;
import com.melralin.model.MemberState;
import com.melralin.model.ObjectStore;
import com.melralin.util.TriState;

import java.util.List;

final class TeamChatSetupTask
	extends ConditionMonitor
	{
	final TeamChatSetupActivity activity;

	TeamChatSetupTask(TeamChatSetupActivity activity)
		{
		super();
		this.activity = activity;
		}

	@Override
	protected final boolean checkDone()
		throws ObservableException
		{
		final ObjectStore objectStore =
			(ObjectStore)Alaskaki.getAdsModel();
		ConversationFilter filter =
			new ConversationFilter()
				.withConversationUri(this.activity.conversationUri);

		ObservableListValue participants =
			objectStore.getParticipants(filter);

		// While the participant list is pending, nothing is recorded and false is returned.
		if (!participants.isPending())
			{
			for (ConversationMember participant :
				(List<ConversationMember>)participants.get())
				if (participant.state == MemberState.Active)
					{
					activity.excludedContactUris.add(participant.userUri);

					Contact2 contact =
						Alaskaki.getAdsModel()
							.getUser(participant.userUri);
					// A MAYBE contact ends the pass and clears the URIs gathered so far; regIds
					// added earlier in the pass stay in addedUserIds.
					if (contact.status == TriState.MAYBE)
						{
						activity.excludedContactUris.clear();
						return false;
						}

					if (contact.status == TriState.YES)
						activity.addedUserIds.add(contact.regId);
					}

			return true;
			}
		return false;
		}
	}
