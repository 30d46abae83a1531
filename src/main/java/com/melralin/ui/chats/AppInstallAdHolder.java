/*
 * Field bag for the views of one app-install native ad row in the chat list, wrapped by adView,
 * together with the ChatListAd it shows; it holds no logic, and the code that binds the row fills
 * and reads the public fields.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.ads.ChatListAd;
import com.melralin.ui.ObservingImageView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

final class AppInstallAdHolder {
    public ChatListAd ad;
    public TextView titleText;
    public ObservingImageView avatar;
    public TextView bodyText;
    public TextView nameText;
    public ObservingImageView photo;
    public TextView sponsoredTypeText;
    public Button actionButton;
    public NativeAppInstallAdView adView;
    public ChatListAd adData;
    public ObservingImageView iconView;
    public ObservingImageView imageView;
    public TextView caption;
    public TextView subtitle;
    public TextView title;
    public TextView footer;
    public ProgressBar progressBar;
    AppInstallAdHolder() {
    }

    AppInstallAdHolder(byte unused) {
        this();
    }
}
