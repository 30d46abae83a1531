package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.ListAndValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Continue: invites the chosen friends (all found friends while "invite all" is on) once, then
 * hands the tap to the fragment's owner.
 */
final class ContinueClickListener implements View.OnClickListener {
    final PeopleYouKnowFragment fragment;

    ContinueClickListener(PeopleYouKnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.inviteSent) {
            List<LocalContact> contacts = new ArrayList<>();
            if (fragment.inviteAllState.getValue().booleanValue()) {
                try {
                    for (ListAndValue<LocalContact, FriendInviteType> section : fragment.friendsModel.getList()) {
                        if (section.value == FriendInviteType.FoundFriends) {
                            contacts.addAll(section.items);
                        }
                    }
                } catch (ObservableException e) {
                    // Friends still loading: only the chosen ones are invited.
                    contacts.addAll(fragment.selectedContacts);
                }
            } else {
                contacts.addAll(fragment.selectedContacts);
            }
            for (LocalContact contact : contacts) {
                InviteHelper.handleInviteRequest(contact);
            }
            PeopleYouKnowFragment.markInviteSent(fragment);
        }
        if (fragment.continueClickListener != null) {
            fragment.continueClickListener.onClick(v);
        }
    }
}
