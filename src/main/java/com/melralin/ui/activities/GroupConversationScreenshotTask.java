/*
 * Condition that posts a system message to the group when a screenshot is taken in a protected
 * chat. It waits until both the group and the current user are settled. Then, if the group exists
 * and ProtectionUtils.isUserSelectable holds, it sends a screenshot notice. The notice text names
 * the user, and its system payload is marked Screencap.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.GroupService;
import com.melralin.group.Group;
import com.melralin.group.GroupsSupport;
import com.melralin.group.MessageType;
import com.melralin.group.SystemMessageType;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

final class GroupConversationScreenshotTask implements Condition {
    final GroupConversationRefreshCallback callback;

    GroupConversationScreenshotTask(GroupConversationRefreshCallback groupconversationrefreshcallback) {
        super();
        callback = groupconversationrefreshcallback;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Group group = Alaskaki.getGroupsModel().getGroup(callback.activity.groupId);
        Contact2 contact = Alaskaki.getAdsModel().getCurrentUser();
        // While either lookup is still MAYBE, the condition returns false and is checked again.
        // Once both are settled it returns true whether or not a notice was sent, so each
        // screenshot sends at most one notice.
        if (group.exists != TriState.MAYBE && contact.exists != TriState.MAYBE) {
            if (group.exists == TriState.YES && ProtectionUtils.isUserSelectable(group)) {
                try {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put("systemType", SystemMessageType.Screencap.name());
                    String s = callback.activity.getString(R.string.screenshot_detected, new Object[] {
                        MessageTextHelper.getDisplayName(contact)
                    });
                    ((GroupService) Alaskaki.getGroupsModel()).send(GroupsSupport.screenshotNotice(callback.activity.groupUri, s).withType(MessageType.System).withSystem(jsonobject));
                } catch (JSONException jsonexception) {
                    // A JSON failure is only logged, and the condition still completes with true.
                    AppLog.logError(jsonexception);
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
