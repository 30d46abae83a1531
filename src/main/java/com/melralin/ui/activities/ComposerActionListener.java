/*
 * Receives results from the location share view that ComposerCallbacks builds. A ready link is
 * sent to the conversation as a location and an error is passed to requestLocation with its code.
 * Both paths then return the lower panel to the keyboard and refresh the conversation, while
 * refresh only restores the keyboard panel.
 */
package com.melralin.ui.activities;

import com.melralin.ui.BrirotoEventListener;
import com.melralin.ui.LowerPanelMode;
import com.melralin.util.briroto.BrirotoHelper;

final class ComposerActionListener implements BrirotoEventListener {
    final ComposerCallbacks owner;

    ComposerActionListener(ComposerCallbacks callbacks) {
        owner = callbacks;
    }

    @Override
    public final void onLinkReady(String link, String title) {
        // The argument order changes here: sendLocation takes the title before the link.
        BrirotoHelper.sendLocation(owner.conversation.dataModel, owner.conversation.conversationUri, title, link);
        owner.conversation.lowerPanel.setLowerPanel(LowerPanelMode.Keyboard);
        owner.conversation.refreshConversation();
    }

    @Override
    public final void onError(int i, String errorMessage) {
        BrirotoHelper.requestLocation(owner.conversation.conversationUri, i, errorMessage);
        owner.conversation.lowerPanel.setLowerPanel(LowerPanelMode.Keyboard);
        owner.conversation.refreshConversation();
    }

    @Override
    public final void refresh() {
        owner.conversation.lowerPanel.setLowerPanel(LowerPanelMode.Keyboard);
    }
}
