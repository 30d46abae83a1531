package com.melralin.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melralin.ui.InlineImageTextView;

/**
 * Provides an item view for a particular row view.
 *
 **/
final class InviteItemHolder
{
    /**
     * The container layout
     */
    LinearLayout container;
    /**
     * The avatar image
     */
    InlineImageTextView avatar;
    /**
     * The status icon
     */
    ImageView mark;
    /**
     * The row view
     */
    View row;
    /**
     * The progress indicator
     */
    ProgressBar progress;
    /**
     * The owner of the holder
     */
    final InviteActivity activity;

    /**
     * Creates an invite item holder
     *
     * @param localInviteActivity
     *                        the activity that owns the views
     */
    InviteItemHolder(final InviteActivity localInviteActivity)
    {
        // The view fields are assigned after inflation. pinGrid children must carry this holder as
        // their tag, because SelectEntryClickListener casts getTag() to it.
        super();
        activity = localInviteActivity;
    }
}
