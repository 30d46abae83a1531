/*
 * Sets locationPending on the runnable's activity when the enable-location dialog button is
 * clicked; the location connection callback reads this flag.
 */
package com.melralin.ui.activities;

import android.view.View;

final class EnableLocationClickListener implements View.OnClickListener {

   final EnableLocationRunnable runnable;


   EnableLocationClickListener(EnableLocationRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void onClick(View view) {
      this.runnable.activity.locationPending = true;
   }
}
