package com.melralin.group;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

import java.util.List;

/**
 * This filter list returns unseen topics
 */
final class UnseenTopicsList extends FilteredList<Conversation> {

    /*
     * Holds reference back to the repository
     */
    final GroupRepository repository;

    /**
     * Creates a new filtered list for topics.
     *
     * @param topicSource the topic source, not <tt>null</tt>.
     */
    UnseenTopicsList(final GroupRepository repository, final ObservableValue<List<Conversation>> topicSource) {

        super(topicSource);

        this.repository = repository;
    }

    @Override
    protected final boolean test(final Conversation value) throws ObservableException {

        // Keeps conversations whose message count is above zero. A count of zero or less is
        // dropped.
        return value.numMessages > 0L;
    }
}
