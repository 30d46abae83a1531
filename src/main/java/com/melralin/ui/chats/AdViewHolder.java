/*
 * Base holder for an ad row. It keeps the adapter plus protected slots for the image, title, body,
 * sponsor label and action button, which subclasses fill.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.TextView;

import com.melralin.ui.ObservingImageView;

class AdViewHolder {

  final ChatListAdapter adapter;
  protected ObservingImageView imageView;
  protected TextView titleView;
  protected TextView bodyView;
  protected TextView sponsorView;
  protected Button actionButton;

  AdViewHolder(ChatListAdapter adapter) {
    this.adapter = adapter;
  }

}
