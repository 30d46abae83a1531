/*
 * Dialog button handler bound to one contact that sends an invite to that contact's local name.
 * The item is fixed when the handler is built, so each dialog needs its own instance.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.util.ContactDisplay;

final class EnterpriseContactItemDialogListener implements DialogInterface.OnClickListener {
    final EnterpriseContactSearchActivity activity;
    final ContactDisplay item;

    EnterpriseContactItemDialogListener(EnterpriseContactSearchActivity activity2, ContactDisplay contactDisplay) {
        this.activity = activity2;
        this.item = contactDisplay;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.sendInvite(this.item.getLocalName());
    }
}
