package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.chats.FindFriendsAdapter;
import com.melralin.util.TaskScheduler;
import com.melralin.util.image.BitmapPool;

import android.content.Context;

import java.util.List;

/**
 * The found friends of the people-you-know screen; a friend shows as chosen while "invite all"
 * is on or after a tap on them.
 */
final class FriendsGridAdapter extends FindFriendsAdapter {
    final PeopleYouKnowFragment fragment;

    FriendsGridAdapter(PeopleYouKnowFragment fragment, Context context,
                       ObservableValue<List<ListAndValue<LocalContact, FriendInviteType>>> source,
                       TaskScheduler scheduler, BitmapPool imageCache) {
        super(context, source, scheduler, imageCache);
        this.fragment = fragment;
    }

    @Override
    public final void bindItemView(View view, Object data) throws ObservableException {
        super.bindItemView(view, data);
        view.setActivated(fragment.inviteAllState.getValue().booleanValue()
                || fragment.selectedContacts.contains(data));
    }
}
