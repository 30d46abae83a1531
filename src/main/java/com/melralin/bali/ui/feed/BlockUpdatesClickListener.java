/*
 * Hides a contact's feed updates when the dialog's confirming button is pressed. It reads which
 * radio option is chosen, registers a list-add request for the matching update types with the
 * object store, shows a snackbar describing what was hidden, and dismisses the dialog.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.dateofbirth.RadioDialogFragment;
import com.melralin.util.CommonUtils;

final class BlockUpdatesClickListener implements DialogInterface.OnClickListener {
    final ContactFeedItem feedItem;
    final RadioDialogFragment dialog;
    final Activity activity;

    /**
     * Keeps the feed item whose contact is being hidden, the dialog whose radio state decides the
     * scope, and the activity used for strings and the snackbar.
     */
    BlockUpdatesClickListener(ContactFeedItem contactFeedItem, RadioDialogFragment radioDialogFragment, Activity activity) {
        super();
        this.feedItem = contactFeedItem;
        this.dialog = radioDialogFragment;
        this.activity = activity;
    }

    @Override
    final public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logDebugFor("createBlockUpdatesDialog RightButton Clicked", ContactFeedItem.class);
        String message;
        RadioDialogFragment fragment = this.dialog;
        // True only when the first radio button exists and is checked. Otherwise only the updates
        // tied to the contact's type are hidden.
        boolean hideAll = fragment.firstButton != null && fragment.firstButton.isChecked();
        ((ObjectStore) Alaskaki.getModel()).register(MessageFactory.requestListAdd(this.feedItem.buildTypeObjects(hideAll, ContactFeedItem.toActivityType(this.feedItem.contact.type), this.feedItem.contact.userUri), "userBlockedItem"));
        if (hideAll) {
            message = String.format(this.activity.getString(R.string.update_list_dialog_contact_updates_hidden), this.activity.getString(R.string.update_list_dialog_contact_updates), MessageTextHelper.getDisplayName(this.feedItem.contactInfo));
        } else {
            // Otherwise the message comes from ContactFeedItem for the contact's type and display
            // name.
            message = String.format(ContactFeedItem.getHiddenUpdatesMessage(this.activity, this.feedItem.contact.type, MessageTextHelper.getDisplayName(this.feedItem.contactInfo)));
        }
        CommonUtils.showSnackbarNow(this.activity, message, -1);
        // The dialog is dismissed only after the request and snackbar, so its radio state is read
        // while still showing.
        this.dialog.dismiss();
    }
}
