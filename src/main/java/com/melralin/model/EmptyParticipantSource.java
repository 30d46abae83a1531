/*
 * Participant list loader whose compute always returns the shared immutable empty list. Callers
 * that try to add to the result get UnsupportedOperationException.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;

import java.util.Collections;
import java.util.List;

public final class EmptyParticipantSource extends ListLoader<ConversationMember>
{

    final UserDataModel owner;

    public EmptyParticipantSource(UserDataModel userdatamodel)
    {
        super();
        owner = userdatamodel;
    }

    @Override
    protected final List<ConversationMember> compute()
        throws ObservableException
    {
        return Collections.emptyList();
    }
}
