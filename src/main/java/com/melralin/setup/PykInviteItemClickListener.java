/*
 * Handles a tap on a contact in the invite list. Contacts marked enhanced get a template invite
 * sent straight away, along with a snackbar and an invite event. Other contacts open the template
 * menu so the user picks how to invite.
 */
package com.melralin.setup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.util.CommonUtils;

/**
 * Handles a click on one of the matches in the list of PykInviteFriendsActivity.
 */
final class PykInviteItemClickListener implements AdapterView.OnItemClickListener
{
    final PykInviteFriendsActivity activity;

    PykInviteItemClickListener(PykInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position must be a LocalContact, or this cast throws.
        final LocalContact contact = (LocalContact) parent.getAdapter().getItem(position);
        if (contact.isEnhanced()) {
            Alaskaki.getEventTracker().trackPinInvite();
            CommonUtils.showSnackbarNow(activity, activity.getString(R.string.setup_found_contact_invite_by_pin), -1);
            // Sends without showing a menu, so a tap sends an invite at once.
            InviteHelper.getInstance((Context) activity).sendTemplateInvite(contact);
        } else {
            // Only taps on contacts that are not enhanced count as external invites.
            Alaskaki.getEventTracker().externalInviteCount++;
            InviteHelper.showTemplateMenu(activity, contact);
        }
    }
}
