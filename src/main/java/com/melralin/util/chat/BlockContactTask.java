/*
 * Shows a confirmation dialog for blocking a contact from a conversation, with the contact's name
 * formatted into both its title and its description. The chat id, timestamp, activity and callback
 * are package-visible so BlockContactClickListener can read them when the user confirms.
 */
package com.melralin.util.chat;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

public final class BlockContactTask extends ConditionMonitor {
    final String chatId;
    final long timestamp;
    final android.support.v4.app.FragmentActivity activity;
    private final String contactName;
    final ContactBlockCallback listener;

    public BlockContactTask(android.support.v4.app.FragmentActivity activity, String contactName, String chatId, long timestamp, ContactBlockCallback listener) {
        this.activity = activity;
        this.contactName = contactName;
        this.chatId = chatId;
        this.timestamp = timestamp;
        this.listener = listener;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        BaseInfoDialogFragment dialog = BaseInfoDialogFragment.newInstance(true);
        dialog.title = this.activity.getString(R.string.phone_contact_block_from_conversation_title, this.contactName);
        dialog.setFirstLineText(this.activity.getString(R.string.phone_contact_block_from_conversation_description, this.contactName)).setNegativeButtonRes(R.string.cancel_narrowbutton).setPositiveButtonRes(R.string.phone_contact_block).positiveListener = new BlockContactClickListener(this);
        dialog.showDialog(this.activity);
        return true;
    }
}
