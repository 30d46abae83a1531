/*
 * Positive-button handler for the delete-contact dialog that acts on each chosen contact and then
 * closes the dialog.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.invite.InviteHelper;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;

import java.util.List;

final class DeleteContactConfirmListener
    implements android.content.DialogInterface.OnClickListener {
    final List contacts;
    final CustomInfoCheckboxDialog dialog;
    final ContactsFragment fragment;

    DeleteContactConfirmListener(ContactsFragment contactsfragment, List list, CustomInfoCheckboxDialog custominfocheckboxdialog) {
        fragment = contactsfragment;
        contacts = list;
        dialog = custominfocheckboxdialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppLog.logGesture("DeleteContactDialog PositiveButton Clicked", ContactsFragment.class);
        // User contacts get a contact-remove message registered with the object store, with its
        // ignore flag taken from the dialog's first checkbox. Local contacts go to the invite
        // helper, and other kinds are skipped.
        for (ContactRef contactref : (List<ContactRef>) contacts) {
            if (contactref.kind == ContactKind.USER)
                ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.contactRemove(contactref.user.uri).setIgnore(dialog.isFirstChecked()));
            else
            if (contactref.kind == ContactKind.LOCAL_CONTACT)
                InviteHelper.handleInviteRequest(contactref.localContact);
        }

        // Dismissed only after the loop, so the checkbox state is read while the dialog is still
        // open.
        dialog.dismiss();
    }
}
