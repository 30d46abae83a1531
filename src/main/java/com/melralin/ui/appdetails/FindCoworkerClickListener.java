/*
 * Click handler for the find-coworker control that logs the gesture and opens the fragment's
 * search.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class FindCoworkerClickListener
    implements android.view.View.OnClickListener {
    final ContactsFragment fragment;

    FindCoworkerClickListener(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("find Coworker Clicked", ContactsFragment.class);
        // Opening the search is left to the fragment.
        fragment.openSearch();
    }
}
