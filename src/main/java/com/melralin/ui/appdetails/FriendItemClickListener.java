package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.iceberg.LocalContact;

/**
 * A tap on a found friend selects or unselects them for the invitation.
 */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final PeopleYouKnowFragment fragment;

    FriendItemClickListener(PeopleYouKnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof LocalContact) {
            LocalContact contact = (LocalContact) item;
            if (!fragment.selectedContacts.remove(contact)) {
                fragment.selectedContacts.add(contact);
            }
            view.setActivated(fragment.selectedContacts.contains(contact));
        }
    }
}
