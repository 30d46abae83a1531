/*
 * Fills the group toolbar's header views from the presence model: the icon, member count, name and
 * description. It reads the toolbar's package-private fields directly. Each view is null-checked,
 * because onFinishInflate may not find it and release sets it to null. Nothing is updated until
 * the group's status is TriState.YES.
 */
package com.melralin.bali.ui.main.groups;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.Conversation;
import com.melralin.group.Group;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class GroupsHeaderRefresher extends ObservableMonitor {
    final GroupsMainToolbar toolbar;

    GroupsHeaderRefresher(GroupsMainToolbar toolbar) {
        super((byte) 0);
        this.toolbar = toolbar;
    }

    @Override
    protected final void evaluate() {
        Group group = Alaskaki.getPresenceModel().getGroup(this.toolbar.groupUri.get());
        if (group.status == TriState.YES) {
            if (this.toolbar.groupIcon != null) {
                Conversation groupConversation = Alaskaki.getPresenceModel().getConversation(this.toolbar.groupConversationUri.get());
                // The conversation-specific icon is used only when a conversation URI is set and
                // that conversation's status is YES. Otherwise the plain group icon is shown.
                if (!TextUtils.isEmpty((CharSequence) this.toolbar.groupConversationUri.get()) && groupConversation.status == TriState.YES) {
                    this.toolbar.groupIcon.setGroupContent(group, groupConversation.defaultConversation);
                } else {
                    this.toolbar.groupIcon.setContent(group);
                }
            }

            if (this.toolbar.groupCountView != null) {
                // The number comes from memberCountTask, which yields 0 while the group URI is
                // empty.
                this.toolbar.groupCountView.setText(this.toolbar.getContext().getString(R.string.group_header_counter, this.toolbar.memberCountTask.get()));
            }

            if (this.toolbar.groupNameView != null) {
                this.toolbar.groupNameView.setText(group.name);
                // For a user-selectable group the name gets a passphrase icon and showAvatarFlag
                // becomes true. Nothing in this method sets it back to false.
                if (ProtectionUtils.isUserSelectable(group)) {
                    ProtectionUtils.setPassphraseIcon(this.toolbar.getContext(), this.toolbar.groupNameView);
                    this.toolbar.showAvatarFlag.setValue(true);
                }
            }

            if (this.toolbar.groupDescriptionView != null) {
                // Inside a conversation the description text is left as it was, so the visibility
                // check below sees whatever text was there before.
                if (!TextUtils.isEmpty(group.description) && !this.toolbar.inConversation) {
                    this.toolbar.groupDescriptionView.setText(group.description);
                }

                // The view is hidden only when its current
                // text is empty.
                this.toolbar.groupDescriptionView.setVisibility(TextUtils.isEmpty(this.toolbar.groupDescriptionView.getText()) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
