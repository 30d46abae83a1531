/*
 * One rating row: text is a string resource id shown as the title, and callback is run by
 * ChoiceClickListener when the row is chosen.
 */
package com.melralin.ui.dateofbirth;

public final class VoiceCallRatingItem {
   public ItemCallback callback;
   int text;
   int rank;

   public VoiceCallRatingItem(int text, int rank, ItemCallback callback) {
      this.text = text;
      this.rank = rank;
      this.callback = callback;
   }
}
