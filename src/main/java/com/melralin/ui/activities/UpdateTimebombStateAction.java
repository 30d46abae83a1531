/*
 * Recomputes the input panel's character limit and timebomb control each time it evaluates. The
 * control is hidden unless timed messages are allowed in settings and the conversation is loaded,
 * not a conference and not a channel. For a one-to-one chat, it is then disabled for an active
 * shopFrontEntitlement, marked unsupported when the other user lacks EphemeralMessaging, disabled
 * for non-image or blocked attachments, or otherwise put into NoValueSet. Chats with any other
 * participant count keep their current state.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.ContactFlag;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.TimebombState;
import com.melralin.util.FileUtils;
import com.melralin.util.TriState;

import java.util.List;

final class UpdateTimebombStateAction extends ObservableMonitor {
    final ConversationActivity activity;

    UpdateTimebombStateAction(ConversationActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // The character limit is refreshed before the state is chosen, so it is set on every
        // evaluation whichever branch follows.
        this.activity.inputPanel.setCharacterLimit(Alaskaki.getAdsModel().getCharacterLimit());
        if (!Alaskaki.getSettings().allowTimedMessage() || this.activity.conversation.get().triState != TriState.YES ||
                this.activity.conversation.get().conference || this.activity.conversation.get().channel) {
            this.activity.inputPanel.setTimebombState(TimebombState.Hide, -1);
        } else {
            List<String> participants = this.activity.conversation.get().participants;
            // A null list or more than one participant leaves the timebomb state untouched.
            if (participants != null && participants.size() == 1) {
                if (this.activity.model.shopFrontEntitlement.get().isActive()) {
                    this.activity.inputPanel.setTimebombState(TimebombState.EnterpriseDisabled, -1);
                } else if (this.activity.model.getUser(participants.get(0)).hasFlag(ContactFlag.EphemeralMessaging)) {
                    TimebombState currentState = this.activity.inputPanel.getTimebombState();
                    // An attachment keeps the control usable only if attachmentFilePath is a
                    // non-empty image path and timebombBlocked is false.
                    if (this.activity.inputPanel == null || !this.activity.inputPanel.hasAttachment() ||
                            (!TextUtils.isEmpty(this.activity.attachmentFilePath) &&
                                    FileUtils.isImage(this.activity.attachmentFilePath) && !this.activity.timebombBlocked)) {
                        // NoValueSet and ValueSet are left as they are, so a value the user
                        // already chose is not reset to NoValueSet.
                        if (currentState == TimebombState.NoValueSet || currentState == TimebombState.ValueSet) {
                            AppLog.logDebugFor("Timebombstate has been NoValueSet", ConversationActivity.class, new Object[0]);
                        } else {
                            this.activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
                        }
                    } else {
                        this.activity.inputPanel.setTimebombState(TimebombState.Disabled, -1);
                    }
                } else {
                    this.activity.inputPanel.setTimebombState(TimebombState.OtherPartyUnSupported, -1);
                }
            }
        }
        // Conferences always hide the timebomb button and show the priority button (the options
        // button in priority mode), whatever state was set above.
        if (this.activity.conversation.get().conference) {
            this.activity.inputPanel.timebombButton.setVisibility(View.GONE);
            this.activity.inputPanel.setPriorityMode(true);
        }
    }
}
