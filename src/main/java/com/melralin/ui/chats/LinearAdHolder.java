/*
 * Field bag for a linear-layout ad row: text views, avatar and photo images, an action button, the
 * mediaLayout and footer containers, and the ChatListAd it shows, with no logic of its own.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.ads.ChatListAd;
import com.melralin.ui.ObservingImageView;

final class LinearAdHolder {
    public ChatListAd ad;
    public TextView titleText;
    public TextView bodyText;
    public LinearLayout mediaLayout;
    public TextView nameText;
    public TextView sponsoredTypeText;
    public Button actionButton;
    public ChatListAd adData;
    public ObservingImageView avatar;
    public ObservingImageView photo;
    public TextView caption;
    public TextView subtitle;
    public TextView title;
    public TextView timestamp;
    public LinearLayout footer;
    LinearAdHolder() {
    }

    LinearAdHolder(byte unused) {
        this();
    }
}
