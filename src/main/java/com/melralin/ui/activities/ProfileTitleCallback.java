/*
 * Contact status title bar for one-to-one conversations, created by ToolbarUpdateTask. Subtitle
 * updates set the activity title directly. Status updates either show the profile-tap tech tip or
 * set the action bar title through the conversation activity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.ui.ContactStatusActionBar;
import com.melralin.ui.widget.TechTipPopup;
import com.melralin.util.ProtectionUtils;
import com.google.common.base.Optional;

final class ProfileTitleCallback extends ContactStatusActionBar {
    final ToolbarUpdateTask owner;

    ProfileTitleCallback(ToolbarUpdateTask task, android.support.v7.app.AppCompatActivity activity, String uri) {
        super(activity, uri);
        owner = task;
    }

    @Override
    public final void onSubtitleUpdated(String title) {
        // The base constructor's first status pass calls this before owner is set; the host
        // activity is the conversation screen.
        activity.setTitle(title);
    }

    @Override
    public final void onStatusUpdated(String title) {
        // When the profile tip is pending and the contact is not the current user, the lower panel
        // collapses and the tip popup is shown over the window's decor view. The title is then not
        // set for this call. The contact Optional is read with get, so it must be present here.
        if (owner.conversation.profileTipPending.get2() && !ProtectionUtils.isCurrentUser((Contact2) ((Optional) owner.conversation.contact.get2()).get())) {
            owner.conversation.lowerPanel.collapse();
            ConversationActivity conversationActivity = owner.conversation;
            View decorView = owner.conversation.getWindow().getDecorView();
            new TechTipPopup(conversationActivity, R.layout.view_tech_tip_outer_circle_profile_tap).show(decorView);
            return;
        }
        ConversationActivity.setActionBarTitle(owner.conversation, title);
    }
}
