/*
 * Narrows an observable list of conversation members to those flagged isInitial. Every item must
 * be a ConversationMember, or the cast in test throws ClassCastException.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

public final class InitialMemberFilter extends FilteredList
{

    final UserDataModel owner;

    public InitialMemberFilter(UserDataModel userdatamodel, ObservableValue observablevalue)
    {
        super(observablevalue);
        owner = userdatamodel;
    }

    @Override
    protected final boolean test(Object obj)
        throws ObservableException
    {
        return ((ConversationMember)obj).isInitial;
    }
}
