/*
 * Field bag for the views of one content-style native ad row, wrapped by contentAdView, alongside
 * the ChatListAd it shows; like AppInstallAdHolder it holds no logic and is filled and read by
 * binding code.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.ads.ChatListAd;
import com.melralin.ui.ObservingImageView;
import com.google.android.gms.ads.formats.NativeContentAdView;

final class ContentAdHolder {
    public ChatListAd ad;
    public TextView titleText;
    public ObservingImageView avatar;
    public TextView bodyText;
    public TextView nameText;
    public ObservingImageView photo;
    public TextView sponsoredTypeText;
    public Button actionButton;
    public NativeContentAdView contentAdView;
    public ChatListAd adData;
    public ObservingImageView iconView;
    public ObservingImageView imageView;
    public TextView caption;
    public TextView subtitle;
    public TextView title;
    public TextView footer;
    public ProgressBar progressBar;
    ContentAdHolder() {
    }

    ContentAdHolder(byte unused) {
        this();
    }
}
