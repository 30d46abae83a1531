package com.melralin.group;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.ListBackedSource;

import java.util.List;

/**
 * This filter returns the group conversations that match the specified
 * groupUri
 */
final class GroupTopicFilter extends ListBackedSource<Conversation> {

    /**
     * The group URI to match
     */
    final String groupUri;

    /*
     * Holds reference back to the repository
     */
    final GroupRepository repository;

    /**
     * Creates a list of topic filter of the given group URI.
     *
     * @param   source      the conversation topic source, not <tt>null</tt>.
     * @param   groupUri    the URI of the group to be matched, may be empty.
     */
    GroupTopicFilter(final GroupRepository repository, final ObservableValue<List<Conversation>> source,
            final String groupUri) {

        super(source);

        this.repository = repository;

        this.groupUri = groupUri;
    }

    @Override
    protected final boolean test(final Conversation value) throws ObservableException {

        // An empty or null groupUri passes every conversation. Otherwise the URI match ignores
        // case, unlike GroupTopicsList, which compares exactly.
        return TextUtils.isEmpty(this.groupUri) ? true : value.groupUri.equalsIgnoreCase(this.groupUri);
    }

    /**
     * Reports whether the group conversations are still pending.
     */
    @Override
    public final boolean isPending() throws ObservableException {

        // The pending state comes from the repository's group conversation query, the same query
        // createTopicFilter passes in as the source.
        return this.repository.queryGroupConversations().isPending();
    }
}
