package com.melralin.ui.chats;

import com.garraro.android.gms.ads.formats.NativeAppInstallAdView;
import android.widget.TextView;

/**
 * Row holder with a NativeAppInstallAdView; the constructor leaves appInstallView null.
 */
final class AppInstallAdHolder2 extends LongClickRow {
    TextView body;
    TextView sponsoredLabel;
  final ChatListAdapter adapter2;
  protected NativeAppInstallAdView appInstallView;
  AppInstallAdHolder2(ChatListAdapter adapter) {
    super(adapter);
    this.adapter2 = adapter;
  }

}
