package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.invite.InviteHelper;
import com.melralin.model.ActivityType;

import java.util.ArrayList;

/**
 * Unblocks a set of contacts from the roster
 *
 **/
final class UnblockConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * The contacts to unblock
     */
    final ArrayList<String> contactIds;
    /**
     * The parent unblock task
     */
    final UnblockContactsTask owner;
    /**
     * The item paired with the id
     */
    final ArrayList<VanityPinState> items;

    /**
     * Unblocks a set of contacts from the deny list.
     */
    UnblockConfirmListener(final UnblockContactsTask localUnblockContactsTask, final ArrayList<String> listContactId,
        final ArrayList<VanityPinState> listItems)
    {
        super();
        owner = localUnblockContactsTask;
        contactIds = listContactId;
        items = listItems;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface paramDialogInterface, final int paramInt)
    {
        // The button index is ignored, because this listener is only attached to the OK button.
        AppLog.logWarning("unblockContacts Dialog onPositive button Clicked", InviteActivity.class);
        // After the ids go to blockContacts, the invite is sent only if isReadyToInvite holds.
        // Otherwise the dialog closes and the activity stays open.
        InviteHelper.blockContacts(contactIds, ActivityType.ContactInvitation);
        if (InviteActivity.isReadyToInvite(owner.activity))
        {
            // items holds every kind 0 and kind 1 entry, not just the blocked ones.
            owner.activity.sendInvites(items);
            owner.activity.finish();
        }
    }
}
