/*
 * Once the activity's conversation is loaded, chooses what the conversation screen does first:
 * show an outer-circle tech-tip popup, focus the message editor, or call the activity's
 * access$9700. The condition stays unsatisfied only while the conversation's triState is MAYBE;
 * every other outcome reports satisfied.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.ui.widget.TechTipPopup;
import com.melralin.util.CommonUtils;
import com.melralin.util.ConversationTipDismissListener;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

final class ConversationUiUpdater implements Condition {
    final ConversationActivity activity;

    ConversationUiUpdater(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        boolean z = true;
        // A null conversationState ends the condition at once as satisfied, without touching any
        // view.
        if (this.activity.conversationState == null) {
            return true;
        }
        Conversation conversation = this.activity.conversationState.get();
        Optional optional = (Optional) this.activity.contactOptional.get();
        boolean booleanValue = this.activity.isContactConversation.get().booleanValue();
        if (conversation != null) {
            boolean z2 = this.activity.prefs.getBoolean("has_shown_privacy_and_control_tutorial", false);
            boolean z3 = this.activity.prefs.getBoolean("has_shown_outer_circle_conversation_tip", false);
            if (conversation.triState == TriState.YES) {
                // This branch runs for channels, conferences, contact conversations, once the
                // privacy tutorial has been shown, or when both contextUserUri and secondaryUri
                // are non-empty. Example: a one-to-one non-contact conversation with the tutorial
                // flag unset and an empty contextUserUri goes to access$9700 instead.
                if (conversation.channel || conversation.conference || booleanValue || z2 || !(TextUtils.isEmpty(this.activity.contextUserUri) || TextUtils.isEmpty(this.activity.secondaryUri))) {
                    int i;
                    // i becomes 1 only for a contact conversation that is neither channel nor
                    // conference, whose outer-circle tip flag is unset, and where contextUserUri
                    // or secondaryUri is empty; every other case gives 0.
                    if (conversation.channel || conversation.conference || !booleanValue || z3) {
                        i = 0;
                    } else if (TextUtils.isEmpty(this.activity.contextUserUri) || TextUtils.isEmpty(this.activity.secondaryUri)) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    if (i != 0) {
                        this.activity.inputPanel.closeLowerPanel();
                        ConversationActivity conversationActivity = this.activity;
                        ConversationActivity conversationActivity2 = this.activity;
                        View decorView = this.activity.getWindow().getDecorView();
                        TechTipPopup tipPopup = new TechTipPopup(conversationActivity2, R.layout.view_tech_tip_outer_circle_conversation);
                        tipPopup.setOnDismissListener(new ConversationTipDismissListener());
                        tipPopup.show(decorView);
                        conversationActivity.tipDialog = tipPopup;
                    } else if (!(this.activity.messageEdit == null || ConversationActivity.access$11100(this.activity, (Contact2) optional.orNull()))) {
                        // Example: numMessages 0 passes true to requestFocusIfAllowed, while
                        // numMessages 3 passes false.
                        if (conversation.numMessages != 0) {
                            z = false;
                        }
                        CommonUtils.requestFocusIfAllowed(this.activity, this.activity.messageEdit, z);
                    }
                } else {
                    ConversationActivity.access$9700(this.activity);
                }
            } else if (conversation.triState == TriState.MAYBE) {
                return false;
            }
        }
        return true;
    }
}
