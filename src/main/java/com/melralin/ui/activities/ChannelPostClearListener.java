/*
 * Clears the picked picture on AddChannelPostActivity when clicked: the preview, crop, cancel and
 * progress views are hidden, the add-picture button is enabled again, and the stored image path
 * and imageMd5 are nulled.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.ImageButton;

import com.melralin.ui.ObservingImageView;

final class ChannelPostClearListener implements View.OnClickListener {
    final AddChannelPostActivity activity;

    ChannelPostClearListener(AddChannelPostActivity addChannelPostActivity) {
        this.activity = addChannelPostActivity;
    }

    @Override
    public final void onClick(View view) {
        ObservingImageView image = this.activity.channelPostImage;
        this.activity.channelPostImage.setVisibility(View.GONE);
        this.activity.cropButton.setVisibility(View.GONE);
        this.activity.cancelButton.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.GONE);
        // Re-enabling the button lets another picture be picked after this one is cleared.
        this.activity.addPictureButton.setEnabled(true);
        ImageButton button = this.activity.addPictureButton;
        this.activity.channelImagePath = null;
        this.activity.imageMd5 = null;
    }
}
