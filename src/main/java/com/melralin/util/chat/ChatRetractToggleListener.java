/*
 * Handles taps on the retract radio option of the end-chat dialog. It keeps the option selected
 * only when the owning task allows recall, and relabels the positive button to match the final
 * selection.
 */
package com.melralin.util.chat;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ui.dateofbirth.RadioDialogFragment;
import com.melralin.util.CommonUtils;

final class ChatRetractToggleListener implements View.OnClickListener {
    final EndChatTask owner;

    ChatRetractToggleListener(EndChatTask ownerParam) {
        this.owner = ownerParam;
    }

    @Override
    public final void onClick(View v) {
        int buttonRes;
        // Example: with recallSupported false, a tap that checks retract is undone, the first
        // option is rechecked, a not-supported toast is shown and the button reads end chat; with
        // recallSupported true, the button reads retract.
        if (this.owner.dialog.isSecondButtonChecked()) {
            RadioDialogFragment radioDialogFragment = this.owner.dialog;
            boolean supported = this.owner.recallSupported;
            // Retraction is only kept selected when recall is supported
            if (radioDialogFragment.secondButton != null) {
                radioDialogFragment.secondButton.setChecked(supported);
                if (!supported) {
                    radioDialogFragment.checkFirstButton();
                }
            }
            radioDialogFragment.secondChecked = supported;
            if (!this.owner.recallSupported) {
                CommonUtils.showToast(this.owner.activity, Alaskaki.getInstance().getString(R.string.message_recall_toast_not_supported));
            }
            RadioDialogFragment radioDialogFragment2 = this.owner.dialog;
            if (this.owner.dialog.isSecondButtonChecked()) {
                buttonRes = R.string.conversation_retract_chat;
            } else {
                buttonRes = R.string.slide_menu_end_chat;
            }
            radioDialogFragment2.setPositiveButtonRes(buttonRes);
            return;
        }
        this.owner.dialog.setPositiveButtonRes(R.string.slide_menu_end_chat);
    }
}
