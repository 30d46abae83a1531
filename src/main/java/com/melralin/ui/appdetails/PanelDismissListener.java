/*
 * When the dialog is dismissed, ends the fragment's selection action mode if a selection helper
 * exists; with no helper, dismissal does nothing.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class PanelDismissListener
    implements android.content.DialogInterface.OnDismissListener {
    final ContactsFragment fragment;

    PanelDismissListener(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (fragment.selectionHelper != null)
            fragment.selectionHelper.finishActionMode();
    }
}
