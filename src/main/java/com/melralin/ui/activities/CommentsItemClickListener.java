/*
 * Tapping any comment row closes the input panel's lower panel and makes the comments list visible
 * again; the tapped position and id are not used.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class CommentsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListsCommentActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        activity.inputPanel.closeLowerPanel();
        activity.commentsList.setVisibility(View.VISIBLE);
    }

    CommentsItemClickListener(final GroupListsCommentActivity activity) {
        this.activity = activity;
    }
}
