package com.melralin.ui.appdetails;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

/**
 * Whether the people-you-know loader found at least one friend.
 */
final class FriendsFoundComputed extends Computed<Boolean> {
    final PeopleYouKnowFragment fragment;

    FriendsFoundComputed(PeopleYouKnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Boolean compute() throws ObservableException {
        return Boolean.valueOf(PeopleYouKnowFragment.hasFoundFriends(fragment));
    }
}
