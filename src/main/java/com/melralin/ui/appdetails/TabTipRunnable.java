/*
 * Shows the contacts tab tip when conditions allow, and stores the resulting dialog as the
 * fragment's active dialog.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.util.ContactUtil;

final class TabTipRunnable
    implements Runnable {
    final ContactsFragment fragment;

    TabTipRunnable(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final void run() {
        // Skips when a dialog is already active, when the shown-tip preference is set, or when the
        // activity, window or decor view is missing.
        if (fragment.activeDialog == null && !Alaskaki.getPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false) && fragment.getActivity() != null && fragment.getActivity().getWindow() != null && fragment.getActivity().getWindow().getDecorView() != null)
            fragment.activeDialog = ContactUtil.showContactsTabTip(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
    }
}
