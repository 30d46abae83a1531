package com.melralin.ui.chats;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import android.widget.TextView;
import com.melralin.ads.ChatListAd;
import com.melralin.ui.ObservingImageView;

/**
 * Row holder with a NativeAppInstallAdView; the constructor leaves appInstallView null.
 */
final class AppInstallAdHolder2 extends LongClickRow {
    NativeAppInstallAdView adView;
    ObservingImageView avatar;
    ChatListAd clientAd;
    TextView title;
    TextView body;
    TextView sponsoredLabel;
  final ChatListAdapter adapter2;
  protected NativeAppInstallAdView appInstallView;
  AppInstallAdHolder2(ChatListAdapter adapter) {
    super(adapter);
    this.adapter2 = adapter;
  }


    /** Hands the bound views to the row's shared view slots and makes them long-clickable. */
    final void updateViews() {
        imageView = avatar;
        titleView = title;
        bodyView = body;
        sponsorView = sponsoredLabel;
        attachLongClicks();
    }

    /** The row shows this holder's app install ad view. */
    final void attachTo(View row) {
        appInstallView = adView;
        setLongClickable(row);
    }
}
