/*
 * Lists star-rating rows followed by one cancel row. The count is one more than the size of the
 * ratings list. The last position shows only the cancel label, and every other position shows the
 * rating's title and a star count that falls as the position rises. Row views are reused through a
 * VoiceCallRatingViewHolder stored as the tag.
 */
package com.melralin.ui.dateofbirth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.R;

import java.util.List;

public final class VoiceCallRatingAdapter extends ArrayAdapter<String> {
   private final List<VoiceCallRatingItem> ratings;
   private VoiceCallRatingViewHolder holder;
   private final Context context;

   public VoiceCallRatingAdapter(Context context, List<VoiceCallRatingItem> ratings) {
      // The null array only sets the count: with five ratings, getCount is 6 and position 5 is the
      // cancel row.
      super(context, R.layout.view_voice_call_rating_list_item, new String[ratings.size() + 1]);
      this.context = context;
      this.ratings = ratings;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      boolean last = position == this.getCount() - 1;
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.view_voice_call_rating_list_item, (ViewGroup) null);
         this.holder = new VoiceCallRatingViewHolder(this);
         this.holder.starsLayout = (LinearLayout) convertView.findViewById(R.id.rating_stars);
         this.holder.star1 = (ImageView) convertView.findViewById(R.id.star_1);
         this.holder.star2 = (ImageView) convertView.findViewById(R.id.star_2);
         this.holder.star3 = (ImageView) convertView.findViewById(R.id.star_3);
         this.holder.star4 = (ImageView) convertView.findViewById(R.id.star_4);
         this.holder.star5 = (ImageView) convertView.findViewById(R.id.star_5);
         this.holder.title = (TextView) convertView.findViewById(R.id.rating_title);
         this.holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
         convertView.setTag(this.holder);
      } else {
         this.holder = (VoiceCallRatingViewHolder) convertView.getTag();
      }

      if (!last) {
         // text is a string resource id, so setText loads the string.
         this.holder.title.setText(this.ratings.get(position).text);
         // All stars are made visible before the switch hides some, because a recycled row may
         // still have stars hidden from an earlier position.
         this.holder.star1.setVisibility(View.VISIBLE);
         this.holder.star2.setVisibility(View.VISIBLE);
         this.holder.star3.setVisibility(View.VISIBLE);
         this.holder.star4.setVisibility(View.VISIBLE);
         this.holder.star5.setVisibility(View.VISIBLE);
         // lower rows show fewer stars; cases 4 and 3 fall through on purpose
         switch (position) {
            case 0:
               this.holder.star1.setVisibility(View.VISIBLE);
               this.holder.star2.setVisibility(View.VISIBLE);
               this.holder.star3.setVisibility(View.VISIBLE);
               this.holder.star4.setVisibility(View.VISIBLE);
               this.holder.star5.setVisibility(View.VISIBLE);
               break;
            case 1:
               this.holder.star5.setVisibility(View.GONE);
               break;
            case 4:
               this.holder.star2.setVisibility(View.GONE);
            case 3:
               this.holder.star3.setVisibility(View.GONE);
            case 2:
               this.holder.star4.setVisibility(View.GONE);
               this.holder.star5.setVisibility(View.GONE);
               break;
            default:
               break;
         }
      }

      // The last row hides the stars and title and shows only the cancel label; every other row
      // does the reverse.
      this.holder.starsLayout.setVisibility(last ? View.GONE : View.VISIBLE);
      this.holder.title.setVisibility(last ? View.GONE : View.VISIBLE);
      this.holder.cancel.setVisibility(!last ? View.GONE : View.VISIBLE);
      return convertView;
   }
}
