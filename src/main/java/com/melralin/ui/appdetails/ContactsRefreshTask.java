/*
 * Observable monitor whose evaluation refreshes the contacts view and then updates the fragment's
 * contact area, in that order.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ContactsRefreshTask extends ObservableMonitor {
    final ContactsFragment fragment;

    ContactsRefreshTask(ContactsFragment contactsfragment) {
        super();
        fragment = contactsfragment;
    }

    @Override
    protected final void evaluate()
        throws ObservableException {
        fragment.refreshContactsView();
        // The contact area is updated after the view refresh, through a static helper that takes
        // the fragment explicitly.
        ContactsFragment.updateContactArea(fragment);
    }
}
