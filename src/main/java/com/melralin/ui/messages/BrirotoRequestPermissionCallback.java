package com.melralin.ui.messages;

import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.PermissionResultCallback;
import com.melralin.util.PermissionUtils;

import org.json.JSONObject;

/**
 * Starts sharing once permission for request code 37, raised by BrirotoRequestClickListener, is
 * granted.
 */
final class BrirotoRequestPermissionCallback implements PermissionResultCallback {
  final BrirotoRequestClickListener listener;
  final ConversationActivity activity;
  final JSONObject messageContext;

  BrirotoRequestPermissionCallback(BrirotoRequestClickListener listener, ConversationActivity activity, JSONObject messageContext) {
    this.listener = listener;
    this.activity = activity;
    this.messageContext = messageContext;
  }

  @Override
  public final void onPermissionResult(final int requestCode, final int[] grantResults) {
    // Results for other request codes are ignored.
    if (requestCode == 37) {
      // Received permission result for the location permission.
      if (PermissionUtils.isGranted(grantResults)) {
        // Permission granted, so start the briroto.
        BrirotoManager.getInstance().start(activity.getApplicationContext());
        // The duration comes from the captured payload. A missing key gives 0.
        activity.startBriroto((int) messageContext.optLong("duration") * 1000);
      } else {

        // Permission not granted, pop up a message
        PermissionUtils.showPermissionRationale(activity, android.Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_access_location_denied);
      }
    }
  }

}
