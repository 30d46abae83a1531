/*
 * Sends a group update when the switch for showing this group's chat messages in the message app
 * changes. It uses the same one-object list request as the non-admin invite toggle.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GroupMessageNotificationToggleListener extends Object implements CompoundButton.OnCheckedChangeListener {
    GroupMessageNotificationToggleListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean is_chked) {
        // Compares against the activity's cached groupState rather than re-reading the presence
        // model, so groupState must already be set, as GroupSettingsLoadTask does.
        if (is_chked != activity.groupState.notificationsEnabled) {
            JSONObject jobj_tmp = new JSONObject();
            List<JSONObject> lst_json = new LinkedList<JSONObject>();
            try {
                // put returns jobj_tmp itself, so the object sent carries both the uri and the
                // flag.
                JSONObject jobj_sta = jobj_tmp.put("uri", activity.groupUri);
                jobj_sta = jobj_sta.put("showThisGroupsChatMessagesInTheMessageApp", is_chked);
                lst_json.clear();
                lst_json.add(jobj_sta);
                ((GroupService) Alaskaki.getAppModels().groupService).send(GroupsSupport.jsonListRequest(lst_json, "group"));
            } catch (JSONException exc) {
                AppLog.logError(exc);
            }
        }
    }

    final GroupSettingsActivity activity;
}
