package com.melralin.ui.messages;

import com.melralin.R;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.PermissionResultCallback;
import com.melralin.util.PermissionUtils;

/**
 * Handles the permission result for request code 38 raised by LocationPermissionClickListener.
 */
final class LocationPermissionResultCallback implements PermissionResultCallback {
  final LocationPermissionClickListener permissionListener;

  LocationPermissionResultCallback(LocationPermissionClickListener permissionListener) {
    this.permissionListener = permissionListener;
  }

  @Override
  public final void onPermissionResult(final int requestCode, final int[] grantResults) {
    // Results for other request codes are ignored here. On denial, a rationale is shown; on grant,
    // nothing happens in this callback.
    if (requestCode == 38) {
      // Received permission result for the location permission.
      if (PermissionUtils.isGranted(grantResults)) {

        // Granted: nothing more to do here.

      } else {

        // Permission not granted, pop up a message
        PermissionUtils.showPermissionRationale(((ConversationActivity) permissionListener.bubble.context), android.Manifest.permission.ACCESS_FINE_LOCATION,
            R.string.rationale_access_location_denied);
      }
    }
  }

}
