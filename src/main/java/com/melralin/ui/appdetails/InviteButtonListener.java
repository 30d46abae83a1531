/*
 * Click handler for the invite button that logs the gesture and asks the hosting activity to show
 * its invite menu. The host must be a MainActivity, or the cast fails.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.ui.activities.MainActivity;

final class InviteButtonListener
    implements android.view.View.OnClickListener {
    final ContactsFragment fragment;

    InviteButtonListener(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("inviteButton Clicked", ContactsFragment.class);
        ((MainActivity)fragment.getActivity()).showInviteMenu();
    }
}
