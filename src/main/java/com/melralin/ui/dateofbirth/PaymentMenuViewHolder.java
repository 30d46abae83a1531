/*
 * Holds one row's icon and title views as its tag, so PaymentMenuAdapter can reuse recycled rows
 * without finding views again.
 */
package com.melralin.ui.dateofbirth;

import android.widget.ImageView;

import com.melralin.ui.views.HtmlTextView;

final class PaymentMenuViewHolder {
   ImageView icon;
   HtmlTextView title;
   final PaymentMenuAdapter adapter;

   PaymentMenuViewHolder(PaymentMenuAdapter adapter) {
      this.adapter = adapter;
   }
}
