/*
 * Loads the participants of one conversation from the object store each time ListLoader
 * recomputes.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;

import java.util.Collections;
import java.util.List;

public final class ParticipantsByGroupSource extends ListLoader<ConversationMember>
{

    private ConversationFilter filter;
    final String conversationUri;
    final UserDataModel owner;

    public ParticipantsByGroupSource(UserDataModel userdatamodel, String s)
    {
        super();
        owner = userdatamodel;
        conversationUri = s;
    }

    @Override
    protected final List<ConversationMember> compute()
        throws ObservableException
    {
        // The filter is built on the first compute and reused afterwards, so every query uses the
        // conversation URI given at construction.
        if(filter == null)
        {
            filter = new ConversationFilter();
            filter.withConversationUri(conversationUri);
        }
        // The owner is cast to ObjectStore; a model of another type throws ClassCastException
        // here.
        ObservableListValue observablelistvalue = ((ObjectStore)owner).getParticipants(filter);
        // When isPending() is true an empty list is returned. Otherwise the store's participant
        // list is returned.
        if(observablelistvalue.isPending())
            return Collections.emptyList();
        else
            return (List)observablelistvalue.get2();
    }
}
