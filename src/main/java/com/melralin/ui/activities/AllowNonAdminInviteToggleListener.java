/*
 * Sends a group update when the switch for letting non-admins invite changes. It sends only when
 * the new checked state differs from the group's stored allowNonAdminToInvite flag, and sends it
 * as a one-element list request through the group service.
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

final class AllowNonAdminInviteToggleListener extends Object implements CompoundButton.OnCheckedChangeListener {
    AllowNonAdminInviteToggleListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean is_chked) {
        // Comparing against the presence model's current flag means no request is sent when the
        // switch is merely set to the value the group already holds.
        if (is_chked != Alaskaki.getPresenceModel().getGroup(activity.groupUri).allowNonAdminToInvite) {

            try {
                JSONObject jobj = new JSONObject();
                List<JSONObject> lst_json = new LinkedList<JSONObject>();
                // JSONObject.put returns the object it was called on, so jobj_sta and jobj are the
                // same object, holding both the uri and the new flag.
                JSONObject jobj_sta = jobj.put("uri", activity.groupUri);
                jobj_sta = jobj_sta.put("allowNonAdminToInvite", is_chked);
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
