/*
 * Starts posting the image when the post button is clicked, through the same startPosting call
 * that the keyboard's Send action uses.
 */
package com.melralin.ui.activities;

import android.view.View;

final class PostImageButtonListener implements View.OnClickListener {

    final DirectlyPostImageActivity activity;

    PostImageButtonListener(final DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.startPosting();
    }
}
