/*
 * Fills in a comment's context-menu header once the conversation sync that the
 * ConversationSyncTask base performs reports completion. The comment at the stored adapter
 * position supplies the header text, which is also kept on the activity.
 */
package com.melralin.ui.activities;

import android.view.ContextMenu;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.group.Contact;
import com.melralin.group.GroupPictureComment;
import com.melralin.model.UserDataModel;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.chat.ConversationSyncTask;

final class CommentContextMenuBuilder extends ConversationSyncTask {
    final GroupPictureCommentsActivity activity;
    final int position;
    final ContextMenu menu;

    CommentContextMenuBuilder(GroupPictureCommentsActivity activity, Contact participant, UserDataModel userDataModel, int position, ContextMenu menu) {
        super(participant, userDataModel);
        this.activity = activity;
        this.position = position;
        this.menu = menu;
    }

    @Override
    public final void onSyncComplete() {
        // Looks the comment up by position when the sync finishes, not when the menu opened, so
        // the adapter must still hold that position.
        this.activity.commentText = ((GroupPictureComment) this.activity.commentAdapter.getItem(this.position)).text;
        ViewGroup headerView = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.context_menu_header, null);
        InlineImageTextView headerTextView = (InlineImageTextView) headerView.findViewById(R.id.context_header);
        // If the layout lacks the header view or the comment has no text, the menu keeps its
        // default header.
        if (headerTextView != null && this.activity.commentText != null) {
            headerTextView.setText(this.activity.commentText);
            this.menu.setHeaderView(headerView);
        }
    }
}
