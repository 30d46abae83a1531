/*
 * Holds the text, image and delete button of one notification row; createItemView stores it in the
 * row's tag and bindItemView reads it back.
 */
package com.melralin.ui.appdetails;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.SquaredObservingImageView;

final class NotificationViewHolder {
    TextView text;
    ImageView deleteButton;

    SquaredObservingImageView image;
    final ChannelNotificationsFragment fragment;

    NotificationViewHolder(ChannelNotificationsFragment ChannelNotificationsFragment) {
        fragment = ChannelNotificationsFragment;
    }

}
