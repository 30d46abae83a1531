/*
 * Shows or hides the comment list on each tap.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
    final GroupPictureCommentsActivity activity;
    
    ToggleVisibilityListener(GroupPictureCommentsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Only VISIBLE counts as shown, so a list that is INVISIBLE or GONE becomes VISIBLE, and a
        // visible one becomes GONE.
        activity.commentList.setVisibility(
            activity.commentList.getVisibility()
                == View.VISIBLE
                    ? View.GONE
                    : View.VISIBLE);
    }
    
}
