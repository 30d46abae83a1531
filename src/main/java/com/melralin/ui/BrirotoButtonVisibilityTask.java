/*
 * Observable monitor that shows the request button only for a non-conference conversation that is
 * not being shared, and enables it exactly when it is shown.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Conversation;

/**
 * Task to update the request button visibility
 */
final class BrirotoButtonVisibilityTask extends ObservableMonitor {

    final BrirotoQuickShareView owner;

    BrirotoButtonVisibilityTask(BrirotoQuickShareView owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        boolean z2 = false;
        Conversation conv = Alaskaki.getAdsModel().getConversation(this.owner.conversationUri);
        // Nothing changes when the conversation cannot be found or the request button is null.
        if (conv != null && this.owner.requestButton != null) {
            this.owner.requestButton.setVisibility(conv.conference ? View.GONE : this.owner.shareState.isSharing.get().booleanValue() ? View.GONE : View.VISIBLE);
            // Reading back the visibility just set ties enabled to VISIBLE, so a GONE button is
            // also disabled; z2 is always false.
            this.owner.requestButton.setEnabled(this.owner.requestButton.getVisibility() == View.VISIBLE ? true : z2);
        }
    }
}
