/*
 * Click listener that reads a call-to-action URL from its JSON object and opens it in a web view
 * from the post screen, passing ViewChannelPostActivity as the caller class.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.ChannelUtils;

import org.json.JSONObject;

final class JsonLinkClickListener implements View.OnClickListener {
  final ViewChannelPostActivity postActivity;
  final JSONObject json;

  JsonLinkClickListener(ViewChannelPostActivity activity, JSONObject json) {
    postActivity = activity;
    this.json = json;
  }
  @Override
  public final void onClick(View view) {
    String ctaUrl = ChannelUtils.getUrl(json);
    ChannelUtils.showCtaWebView(ctaUrl, postActivity,
      ViewChannelPostActivity.class);
  }
}
