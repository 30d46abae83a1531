/*
 * Tap handler for a location bubble shown without location permission. It requests fine location
 * with code 38; if that is not granted yet, it registers a LocationPermissionResultCallback, which
 * shows a rationale on denial. When the permission is already held, the tap does nothing more.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.util.PermissionUtils;

final class LocationPermissionClickListener implements View.OnClickListener {
  final RealtimeLocationBubble bubble;

  LocationPermissionClickListener(RealtimeLocationBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public final void onClick(View v) {
    if (!PermissionUtils.requestPermissionIfNeeded(((ConversationActivity) bubble.context), android.Manifest.permission.ACCESS_FINE_LOCATION,
        38, R.string.rationale_access_location)) {
      // Permission not granted yet: wait for the permission result.
      ((ConversationActivity) bubble.context).setPermissionCallback(new LocationPermissionResultCallback(this));

    }

  }
}
