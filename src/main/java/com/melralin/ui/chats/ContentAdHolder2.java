/*
 * Holder for a native content ad row. The bound image, title, body and sponsor views live in its
 * own fields, and updateViews copies them into the inherited shared slots before enabling long
 * clicks.
 */
package com.melralin.ui.chats;

import com.google.android.gms.ads.formats.NativeContentAdView;
import android.widget.TextView;
import com.melralin.ads.ChatListAd;
import com.melralin.ui.ObservingImageView;

final class ContentAdHolder2 extends LongClickRow {
    NativeContentAdView adView;
    ObservingImageView avatar;
    ChatListAd clientAd;
    TextView title;
    TextView body;
    TextView sponsoredLabel;
  /**
   * Keeps the same adapter instance that was passed to the superclass constructor.
   */
  final ChatListAdapter adapter3;
  protected NativeContentAdView contentView;
  ContentAdHolder2(ChatListAdapter adapter) {
    super(adapter);
    this.adapter3 = adapter;
  }


    /** Hands the bound views to the row's shared view slots and makes them long-clickable. */
    final void updateViews() {
        imageView = avatar;
        titleView = title;
        bodyView = body;
        sponsorView = sponsoredLabel;
        attachLongClicks();
    }
}
