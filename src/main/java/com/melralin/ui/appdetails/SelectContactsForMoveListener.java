/*
 * After a new category is created, opens the contact picker so contacts can be chosen to move into
 * it.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.util.CategoryCreatedListener;

final class SelectContactsForMoveListener
    implements CategoryCreatedListener {
    final ContactsFragment fragment;

    SelectContactsForMoveListener(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final void onCategoryCreated(String s, long l) {
        // fragment.context must be an Activity, because it is cast to start the picker for a
        // result with request code 5.
        Intent intent = new Intent(fragment.context, SelectContactActivity.class);
        // The picker receives the new category id and a message naming the category, with phone
        // contacts and start-chat-from-pin turned off.
        intent.putExtra("com.melralin.selectedcategoryid", l);
        intent.putExtra("com.melralin.additionalmessage", Alaskaki.getInstance().getResources().getString(R.string.select_contacts_to_move, new Object[] {
            s
        }));
        intent.putExtra("com.melralin.showphonecontacts", false);
        intent.putExtra("com.melralin.showStartChatFromPin", false);
        ((Activity)fragment.context).startActivityForResult(intent, 5);
    }
}
