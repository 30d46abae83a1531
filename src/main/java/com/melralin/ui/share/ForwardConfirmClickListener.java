/*
 * Handles the button of the forward confirmation dialog that ForwardConfirmTask shows. On click it
 * shares the fragment's share mode and payload, either into a group conversation or into a regular
 * conversation, and then finishes the hosting activity.
 */
package com.melralin.ui.share;

import android.content.DialogInterface;

import com.melralin.util.ShareIntentHelper;

final class ForwardConfirmClickListener implements DialogInterface.OnClickListener {
    final boolean isGroup;
    final ForwardConfirmTask forwardTask;

    ForwardConfirmClickListener(ForwardConfirmTask fConfirmTask, boolean isGroup) {
        this.forwardTask = fConfirmTask;
        this.isGroup = isGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // isGroup is the value checkDone read from the entry, so the branch matches the title the
        // dialog showed.
        if (this.isGroup) {
            com.melralin.group.Conversation groupContact = this.forwardTask.entry.contact;
            ShareIntentHelper.shareToGroup(this.forwardTask.fragment.getActivity(), this.forwardTask.fragment.shareMode, this.forwardTask.fragment.shareData, groupContact.groupUri, groupContact.uri);
        } else {
            ShareIntentHelper.shareToConversation(this.forwardTask.fragment.getActivity(), this.forwardTask.fragment.shareMode, this.forwardTask.fragment.shareData, this.forwardTask.entry.conversation);
        }
        this.forwardTask.fragment.getActivity().finish();
    }
}
