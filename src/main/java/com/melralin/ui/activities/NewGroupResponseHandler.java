/*
 * Waits for the server's listAdd reply to a new group request. A reply whose cookie equals the
 * activity's groupUniqueId ends the wait, closes NewGroupActivity, and then either opens the new
 * group's conversation or shows a failure toast.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class NewGroupResponseHandler implements Listener {
    final NewGroupActivity activity;

    NewGroupResponseHandler(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnected() {
        // Unused
    }

    @Override
    public void onMessage(ProtocolMessage message) {
        if ("listAdd".equals(message.key)) {
            JSONObject obj = message.body;
            try {
                // Replies with no cookie or a different one are ignored, so only the reply
                // carrying this activity's groupUniqueId is acted on.
                if (obj.has("cookie") && TextUtils.equals(obj.get("cookie").toString(), activity.groupUniqueId)) {
                    activity.groupService.client.session.removeListener(activity.groupListener);

                    // The uri comes from the first element. A missing or empty elements array
                    // throws JSONException, which is logged below.
                    String groupUri = ((JSONObject) obj.getJSONArray("elements").get(0)).getString("uri");
                    activity.finish();
                    if (TextUtils.isEmpty(groupUri)){
                        AppLog.logGesture("new group creation returns empty uri", NewGroupResponseHandler.class);
                        CommonUtils.showToast(activity, Alaskaki.getInstance().getString(R.string.start_group_chat_activity_create_failed));
                    } else
                        GroupHelper.startDefaultGroupConversation(activity, groupUri);
                }
            } catch (JSONException e) {
                AppLog.logError(e);
            }
        }
    }
}
