/*
 * Group conversation header created by ToolbarUpdateTask. When the header reports a title change,
 * the string it passes becomes the MPCUri extra, and ViewMpcProfileActivity is opened from the
 * conversation screen.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.ui.GroupHeaderPresenter;

final class MpcProfileTitleCallback extends GroupHeaderPresenter {
    final ToolbarUpdateTask owner;

    MpcProfileTitleCallback(ToolbarUpdateTask toolbarUpdateTask, ConversationActivity conversationActivity, String str) {
        super(conversationActivity, str);
        owner = toolbarUpdateTask;
    }

    @Override
    public final void onTitleChanged(String str) {
        Intent intent = new Intent(owner.conversation, ViewMpcProfileActivity.class);
        intent.putExtra("MPCUri", str);
        owner.conversation.startActivity(intent);
    }
}
