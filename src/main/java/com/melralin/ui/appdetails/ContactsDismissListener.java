/*
 * Dismiss handler that closes the soft keyboard of the contacts fragment's activity each time the
 * attached dialog goes away.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.util.CommonUtils;

final class ContactsDismissListener
    implements android.content.DialogInterface.OnDismissListener {
    final ContactsFragment fragment;

    ContactsDismissListener(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        // getActivity() is read at dismiss time, so it reflects the fragment's current host.
        CommonUtils.hideSoftKeyboard(fragment.getActivity(), false);
    }
}
