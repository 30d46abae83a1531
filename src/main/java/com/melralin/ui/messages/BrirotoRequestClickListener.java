/*
 * Accepts a location sharing request. On tap it reads the request JSON from the conversation's
 * text message context. For each provider entry equal to "Briroto" it either starts sharing at
 * once or, while location permission is pending, hands the JSON to a
 * BrirotoRequestPermissionCallback, which starts sharing from the permission result.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.util.PermissionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BrirotoRequestClickListener implements View.OnClickListener {
  final BrirotoRequestBubble bubble;

  BrirotoRequestClickListener(BrirotoRequestBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public final void onClick(final View v) {
    final JSONObject message = bubble.conversationData.getTextMessageContext(bubble.message.textMessageContextId).realtimeLocationRequest;
    // optJSONArray gives null when "providers" is missing; providerList.length() then throws a
    // NullPointerException, which the outer catch logs.
    final JSONArray providerList = message.optJSONArray("providers");

    // optLong yields 0 when "duration" is absent; the value is multiplied by 1000 when passed on,
    // e.g. 60 becomes 60000.
    final long durationSecs = message.optLong("duration");

    AppLog.logDebug("onClick: duration=" + durationSecs);

    try {
      for (int i = 0; i < providerList.length(); i++) {
        try {
          final Object provider = providerList.get(i);
          // Every entry equal to "Briroto" triggers a start. A duplicate entry starts twice.
          if (provider.equals("Briroto")) {
            final ConversationActivity activity = ((ConversationActivity) bubble.context);
            // Start the briroto right away if the location permission is granted.

            if (PermissionUtils.requestPermissionIfNeeded(activity, android.Manifest.permission.ACCESS_FINE_LOCATION, 37,
                R.string.rationale_access_location)) {
              // Request code 37 above must match the code BrirotoRequestPermissionCallback checks.
              activity.startBriroto((int) durationSecs * 1000);
            } else {
              // Permission not granted yet: start the briroto from the permission result.
              activity.setPermissionCallback(new BrirotoRequestPermissionCallback(this, activity, message));
            }
          }
        } catch (final JSONException e) {
          AppLog.logError(e, "Briroto message encountered bad JSON");
        }
      }
    } catch (final NullPointerException e) {
      AppLog.logError(e, "Can't get 'providers' from textMessageContext.");
    }
  }

}
