/*
 * Waits for a single location fix for the private conversation while a progress dialog is shown. A
 * fix is posted to the conversation, and a timeout shows a failure toast instead.
 */
package com.melralin.ui.activities;

import android.app.ProgressDialog;
import android.location.Location;

import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.SingleLocationListener;

final class LocationRequestListener extends SingleLocationListener {

   final PrivateConversationActivity activity;
   final ProgressDialog dialog;


   LocationRequestListener(PrivateConversationActivity activity, ProgressDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onTimeout() {
      this.dialog.dismiss();
      CommonUtils.showToast(this.activity.getApplicationContext(), this.activity.getString(R.string.location_service_failed));
   }

   @Override
   public final void onLocation(Location location) {
      // The location is posted before the dialog is dismissed, and both outcomes dismiss the
      // dialog.
      PrivateConversationActivity.postLocation(this.activity, location);
      this.dialog.dismiss();
   }
}
