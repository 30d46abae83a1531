/*
 * Holds the views of one row (an avatar, an icon, and title, time and subtitle text) plus an ad
 * viewability tracker.
 */
package com.melralin.invite;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ads.AdViewabilityTracker;
import com.melralin.ui.AvatarView;

final class InviteViewHolder {
    AvatarView    avatarView;
    ImageView     iconView;
    TextView      titleView;
    TextView      timeView;
    TextView      subtitleView;

    AdViewabilityTracker item;
}
