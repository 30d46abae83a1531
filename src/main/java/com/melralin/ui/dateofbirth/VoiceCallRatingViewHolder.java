/*
 * Caches a rating row's star container, five stars, title and cancel label; VoiceCallRatingAdapter
 * sets it as the row tag.
 */
package com.melralin.ui.dateofbirth;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class VoiceCallRatingViewHolder {
   LinearLayout starsLayout;
   TextView title;
   TextView cancel;
   ImageView star1;
   ImageView star2;
   ImageView star3;
   ImageView star4;
   ImageView star5;
   final VoiceCallRatingAdapter adapter;

   VoiceCallRatingViewHolder(VoiceCallRatingAdapter adapter) {
      this.adapter = adapter;
   }
}
