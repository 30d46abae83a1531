/*
 * Hands the group over to the selected members and then leaves it, when the toolbar's positive
 * button is tapped.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.group.Contact;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

final class ConfirmAdminListener implements View.OnClickListener {
    final GroupSelectNewAdminActivity activity;
    
    ConfirmAdminListener(GroupSelectNewAdminActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        AppLog.logGesture(
            "mButtonToolbar PositiveButton Clicked",
            GroupSelectNewAdminActivity.class);
        
        // One admin-add request goes out per selected member, built from the contact uri in the
        // data store, and all of them are sent before the single leave request;
        // SelectAdminItemClickListener keeps this button disabled while nothing is selected.
        for (GroupMember candidate : activity.candidates) {
            Contact contact = activity.dataStore
                .getContact(candidate.userUri);
            ((GroupService) activity.dataStore)
                .send(GroupsSupport
                    .groupAdminAdd(contact.uri, activity.groupUri));
        }
        ((GroupService) activity.dataStore)
            .send(GroupsSupport.groupLeave(activity.groupUri));
        // The screen closes right after the requests are sent.
        activity.finish();
    }
}
