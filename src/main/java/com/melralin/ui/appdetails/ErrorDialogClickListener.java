/*
 * Dialog button handler that dismisses the dialog, opens subscription confirmation and then marks
 * the cached "subscription" list in the user data model as invalid.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final AppDetailsFragment fragment;
    final String sku;

    ErrorDialogClickListener(AppDetailsFragment fragment, String sku) {
        this.fragment = fragment;
        this.sku = sku;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.openSubscriptionConfirmation();
        ((ObjectStore) AppDetailsFragment.userDataModel).invalidate(new com.melralin.chatlist.list.ListKey("subscription"));
    }
}
