/*
 * Renders PaymentMenuItem rows, each showing the item's HTML text and icon, and reuses row views
 * through a PaymentMenuViewHolder stored as the view tag.
 */
package com.melralin.ui.dateofbirth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melralin.R;
import com.melralin.ui.views.HtmlTextView;

import java.util.List;

final class PaymentMenuAdapter extends ArrayAdapter<String> {
   private final List<PaymentMenuItem> items;
   private PaymentMenuViewHolder holder;
   private final Context context;

   public PaymentMenuAdapter(Context context, List<PaymentMenuItem> items) {
      // The array passed up holds only nulls. Its length fixes getCount to the list size at
      // construction, while getView reads the items list.
      super(context, R.layout.view_payment_menu_list_item, new String[items.size()]);
      this.context = context;
      this.items = items;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {

      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      if (convertView == null) {
         convertView = inflater.inflate(R.layout.view_payment_menu_list_item, null);

         holder = new PaymentMenuViewHolder(this);
         holder.icon = (ImageView) convertView.findViewById(R.id.icon);
         holder.title = (HtmlTextView) convertView.findViewById(R.id.title);

         convertView.setTag(holder);
      } else {
         holder = (PaymentMenuViewHolder) convertView.getTag();
      }

      PaymentMenuItem item = items.get(position);

      holder.title.setHtmlText(item.text);
      // An icon resource of 0 hides the icon.
      if (item.iconRes == 0) {
         holder.icon.setVisibility(View.GONE);
      } else {
         holder.icon.setImageResource(item.iconRes);
      }
      // Only LineMode.SINGLE_LINE restricts the title to one line; any other value, such as
      // MULTI_LINE, lets it wrap.
      holder.title.setSingleLine(item.lineMode == LineMode.SINGLE_LINE);

      return convertView;
   }
}
