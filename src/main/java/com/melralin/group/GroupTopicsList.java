package com.melralin.group;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This filter returns the group conversations that have a reference
 * to the specified group
 */
final class GroupTopicsList extends ListLoader<Conversation> {

    /**
     * The group URI to filter the list with.
     */
    final String groupUri;

    /**
     * Holds reference back to the external model.
     */
    final GroupRepository repository;

    /**
     * Construct a list of group topics for the given group URI
     *
     * @param groupUri the group uri, may be <tt>null</tt>.
     */
    GroupTopicsList(final GroupRepository repository, final String groupUri) {

        super();

        this.repository = repository;

        this.groupUri = groupUri;
    }

    @Override
    protected final List<Conversation> compute() throws ObservableException {

        // Building a new list that primarily is for presentation.
        final List<Conversation> msgs = new ArrayList<Conversation>();

        // An empty URI yields an empty list plus a warning, not every topic.
        if (TextUtils.isEmpty(this.groupUri) == true) {
            AppLog.logWarning("groupUri is empty in getSortedGroupTopicsList");
        } else if (this.repository.queryGroupConversations().isPending() == false) {

            // This is reached only when the query is not pending. A pending query therefore yields
            // an empty list, not a partial one.
            for (final Conversation conver : this.repository.queryGroupConversations().get()) {

                // Add a non-default group conversation.
                if (conver.status == TriState.YES && conver.groupUri.equals(this.groupUri)
                        && conver.defaultConversation == false) {
                    // The URI match is exact and case-sensitive, and conversations not confirmed
                    // as YES are excluded.
                    msgs.add(conver);
                }
            }

            // Sort the list based on most recent messages coming first.
            Collections.sort(msgs, new GroupTopicComparator(this));
        }

        return msgs;
    }
}
