/*
 * Builds and shows the confirmation dialog for ending, leaving or deleting one or more chats, once
 * the backup state allows it. The title, info text, radio options, checkbox and button labels all
 * depend on the constructor flags. The task wires its own listeners into the dialog; they read the
 * package-visible fields and the shared dialog to relabel buttons, report the choice to
 * EndChatCallback and stop the task on dismiss.
 */
package com.melralin.util.chat;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.ui.dateofbirth.RadioDialogFragment;
import com.melralin.util.TriState;

public final class EndChatTask extends ConditionMonitor {
    final FragmentActivity activity;
    final boolean keepHistory;

    /**
     * Created on the first check that gets past the backup test and reused if checkDone runs
     * again; the listeners reach it through their owner reference.
     */
    RadioDialogFragment dialog;
    final EndChatCallback endChatListener;
    final boolean isGroup;
    final boolean recallSupported;
    private final boolean isMultipleChats;
    final boolean isLeaveChat;
    private final boolean onVoiceCall;

    public EndChatTask(android.support.v4.app.FragmentActivity activity, boolean isMultipleChats, boolean keepHistory, boolean isGroup, boolean onVoiceCall, boolean isLeaveChat, boolean recallSupported, EndChatCallback endChatListener) {
        this.activity = activity;
        this.isMultipleChats = isMultipleChats;
        this.keepHistory = keepHistory;
        this.isGroup = isGroup;
        this.onVoiceCall = onVoiceCall;
        this.isLeaveChat = isLeaveChat;
        this.recallSupported = recallSupported;
        this.endChatListener = endChatListener;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Returns false while the dataBackup global is still MAYBE, or when there is no data
        // backup and history is not kept; the dialog is only touched after this test passes.
        if (Alaskaki.getAdsModel().getGlobal("dataBackup").state == TriState.MAYBE || !Alaskaki.getAdsModel().hasDataBackup() && !this.keepHistory) {
            return false;
        }
        if (this.dialog == null) {
            this.dialog = RadioDialogFragment.newRadioDialog();
        }
        int title;
        // Title priority runs multiple chats, then leave, then kept history or group; a single
        // one-to-one chat without history gets the delete title.
        if (this.isMultipleChats) {
            title = R.string.conversation_activity_end_multiple_chat_warning_title;
        } else if (this.isLeaveChat) {
            title = R.string.chats_leave_chat;
        } else if (this.keepHistory || this.isGroup) {
            title = R.string.chats_end_chat;
        } else {
            title = R.string.chat_delete_title;
        }
        this.dialog.setTitleRes(title);
        // Read once and reused for the option texts, the info text and the confirm listener's
        // toast choice.
        boolean backupEnabled = Alaskaki.getAdsModel().isInitialized();
        if (this.isLeaveChat) {
            RadioDialogFragment radioDialogFragment = this.dialog;
            String checkBoxValue = Alaskaki.getInstance().getString(R.string.chats_block_chat);
            // The checkbox text is set only when the resource resolves to non-empty text.
            if (!TextUtils.isEmpty(checkBoxValue)) {
                radioDialogFragment.checkBoxText = checkBoxValue;
            }
            this.dialog.checkBoxClickListener = new BlockChatClickListener(this);
        } else if (!(this.keepHistory || this.isGroup || this.isMultipleChats)) {
            // One-to-one chat without history: offer "end chat" or "retract chat"
            this.dialog.htmlEnabled = true;
            RadioDialogFragment radioDialogFragment2 = this.dialog;
            // isLeaveChat is always false in this branch, so both option texts depend only on
            // backupEnabled.
            int i = (this.isLeaveChat || !backupEnabled) ? R.string.chat_delete_info : R.string.chat_delete_info_history_saved;
            radioDialogFragment2.setFirstButtonText(Alaskaki.getInstance().getString(i));
            this.dialog.firstClickListener = new EndChatButtonListener(this);
            // The first option is checked before the second is set up, so end chat is the starting
            // choice.
            this.dialog.checkFirstButton();
            RadioDialogFragment radioDialogFragment3 = this.dialog;
            int i2 = (this.isLeaveChat || !backupEnabled) ? R.string.chat_retract_info : R.string.chat_retract_info_history_saved;
            radioDialogFragment3.secondClickListener = new ChatRetractToggleListener(this);
            radioDialogFragment3.setSecondButtonText(Alaskaki.getInstance().getString(i2));
        }
        // Example: multiple chats with backup initialized and keepHistory false give the no-groups
        // backup warning; a single non-group chat without history and no voice call passes 0.
        this.dialog.setInfoRes(this.isMultipleChats ? backupEnabled ? this.keepHistory ? R.string.conversation_activity_end_multiple_chat_withgroups_warning_backup : R.string.conversation_activity_end_multiple_chat_nogroups_warning_backup : R.string.conversation_activity_end_multiple_chat_warning_nobackup : this.isLeaveChat ? R.string.conversation_activity_leave_chat_warning_message : this.keepHistory || this.isGroup ? R.string.conversation_activity_end_chat_warning_message : this.onVoiceCall ? R.string.conversation_activity_end_chat_on_voice_warning_message : 0);
        this.dialog.setNegativeButtonRes(R.string.cancel_narrowbutton);
        this.dialog.setPositiveButtonRes(this.isMultipleChats ? R.string.chats_end_chats : this.isLeaveChat ? R.string.slide_menu_leave_chat : R.string.chats_end_chat);
        this.dialog.positiveListener = new EndChatConfirmListener(this, backupEnabled);
        this.dialog.dismissListener = new EndChatDismissListener(this);
        // True is returned once the dialog is shown, ending this check.
        this.dialog.showDialog(this.activity);
        return true;
    }

}
