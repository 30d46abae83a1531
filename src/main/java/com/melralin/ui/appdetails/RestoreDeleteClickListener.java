/*
 * Handles the Delete button of the restore dialog that showRestoreDialog builds for an
 * unrecoverable group. The id it was given is wrapped in a single restoreStatusId JSON object and
 * sent as the groupRestoreStatus list setting, and then the dialog is dismissed.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class RestoreDeleteClickListener implements DialogInterface.OnClickListener {
    final GroupsFragment fragment;
    /**
     * Despite its name, this holds the restore status id passed in by showRestoreDialog.
     */
    final String groupId;

    RestoreDeleteClickListener(GroupsFragment groupsFragment, String str) {
        this.fragment = groupsFragment;
        this.groupId = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BbmLog.logGesture("showGroupRestoreStatusDialog RightButton Clicked", getClass());
        ArrayList<JSONObject> listOfGroupStrings = new ArrayList<>();
        try {
            listOfGroupStrings.add(new JSONObject().put("restoreStatusId", this.groupId));
            ((GroupService) Alaskaki.getPresenceModel()).send(GroupsSupport.jsonListSettingWithKey(listOfGroupStrings, "groupRestoreStatus"));
        } catch (JSONException e) {
            BbmLog.logError(e);
        }
        // Dismissal runs even when building the JSON fails, so the dialog closes after every
        // press.
        dialogInterface.dismiss();
    }
}
