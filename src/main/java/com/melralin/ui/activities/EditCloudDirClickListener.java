/*
 * Handles the cloud directory edit button on a profile. It looks up the viewed contact and shows
 * the activity's emoticon dialog only when the contact is settled and not limited to protection
 * support.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.Contact2;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class EditCloudDirClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mEditCloudDirButton Clicked", ViewProfileActivity.class);
        final Contact2 contact = Alaskaki.getAdsModel().getContact(this.activity.userUri);

        // Both conditions must hold. A status other than YES, or a true result from
        // isProtectionSupportedOnly, leaves the tap with nothing but the log entry.
        if (contact.status == TriState.YES && !ProtectionUtils.isProtectionSupportedOnly(contact)) {
            this.activity.showEmoticonDialog();
        }
    }

    EditCloudDirClickListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
