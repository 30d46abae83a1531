/*
 * Builds the rows of a combined contact list and sorts them all with the comparator given at
 * construction. Each contact reference, each qualifying conversation and each presence group gets
 * one row. Contacts come from the user data model, conversations from its channel list, and groups
 * from the presence model. The list stays empty until both the groups and the ads model's
 * conversations stop reporting pending.
 */
package com.melralin.model;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.group.Group;
import com.melralin.iceberg.ContactRef;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.ContactRowItem;
import com.melralin.ui.ContactTargetRow;
import com.melralin.ui.ConversationRow;
import com.melralin.ui.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ContactListLoader2 extends ListLoader<ViewBinder> {

	public ContactListLoader2(UserDataModel userdatamodel, Comparator comparator) {
		super();
		owner = userdatamodel;
		sorter = comparator;
	}

	@Override
	protected final List<ViewBinder> compute()
		throws ObservableException
	{
        // The contacts and conversations values are fetched before the pending check, and
        // conversations are read with get() right away.
        ObservableValue<List<ContactRef>> contactsValue = owner.createContactsList(true);
        java.util.List list = new ArrayList();
        ObservableValue<List<Conversation>> conversationsValue = owner.getChannelList();
        ObservableListValue groups = Alaskaki.getPresenceModel().getGroups();
        List<Conversation> conversations = conversationsValue.get();
        // Rows are only built when neither the groups nor the ads conversations report isPending().
        // Otherwise the list stays empty.
        if (!groups.isPending() && !Alaskaki.getAdsModel().getConversations().isPending())
        {
            for (ContactRef contactRef : contactsValue.get())
            {
                list.add(new ContactTargetRow(contactRef));
            }

            for (Conversation conversation : conversations)
            {
                // A conversation becomes a row only if it is not a channel, is a conference, and
                // has at least one participant. A non-conference conversation, or a conference
                // with no participants, gives no row.
                if (!conversation.channel && conversation.conference && conversation.participants.size() > 0)
                    list.add(new ConversationRow(conversation.conversationUri));
            }

            for (Group group : (List<Group>) groups.get())
            {
                list.add(new ContactRowItem(group.id));
            }

            // All three row kinds share one sort, so the comparator must accept every ViewBinder
            // type added above. NameComparator, for example, orders them by getName.
            Collections.sort(list, sorter);
        }
        return list;
	}

	final UserDataModel owner;
	final Comparator sorter;
}
