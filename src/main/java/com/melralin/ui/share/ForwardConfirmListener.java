/*
 * Positive-button handler for the forward confirmation that ShareContactsFragment shows for share
 * types 101 and 102. On click it shares the fragment's shareType and shareData with the chosen
 * contact, then finishes the activity. With a null activity it does nothing.
 */
package com.melralin.ui.share;

import android.app.Activity;
import android.content.DialogInterface;

import com.melralin.iceberg.ContactRef;
import com.melralin.util.ShareIntentHelper;

final class ForwardConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ContactRef user;
    final ShareContactsFragment owner;

    ForwardConfirmListener(ShareContactsFragment shareContactsFragment, Activity activity, ContactRef contactRef) {
        this.owner = shareContactsFragment;
        this.activity = activity;
        this.user = contactRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity != null) {
            ShareIntentHelper.shareToContact(this.activity, this.owner.shareType, this.owner.shareData, this.user);
            this.activity.finish();
        }
    }
}
