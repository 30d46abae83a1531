/*
 * Drives the action mode for participants selected on MpcDetailsActivity. Creating the mode
 * inflates the participant menu and darkens the status bar. An item click acts on the contact of
 * one selected participant, either opening the profile or starting a PIN invite to its first
 * recipient. Ending the mode clears the selection, clears the activity's action mode and restores
 * the status bar color.
 */
package com.melralin.ui.activities;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationMember;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * Action mode callback for selected participants.
 */
final class ParticipantActionModeCallback implements ActionMode.Callback {
    final MpcDetailsActivity activity;

    ParticipantActionModeCallback(MpcDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // Clearing first keeps items already in the menu from being listed twice after inflate.
        menu.clear();
        inflater.inflate(R.menu.actionmode_mpc_participant, menu);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(
                    Alaskaki.getInstance().getResources().getColor(R.color.actionmode_background_dark));
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework that the menu was not changed here.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ParticipantAdapter adapter = activity.participantAdapter;
        // The selection is a Hashtable, so the first member here is whatever values() yields
        // first, not the member selected first.
        List<ConversationMember> list = new ArrayList<>(adapter
                .selectedParticipants.values());
        if (list.size() > 0) {
            ConversationMember member = list.get(0);
            Contact2 contact = Alaskaki.getAdsModel().getUser(
                    member.userUri);
            // An unloaded contact consumes the click with no action.
            if (contact.status != TriState.YES) {
                return true;
            }
            switch (item.getItemId()) {
                case R.id.actionmode_view_contact_profile: {
                    MpcDetailsActivity.openProfile(activity, contact);
                    return true;
                }
                case R.id.actionmode_add_participant_as_contact: {
                    String recipient = MessageTextHelper
                            .getFirstRecipient(contact);
                    InviteHelper
                            .openInviteForPin(activity, recipient);
                    return true;
                }
            }
        }
        // Reached for an empty selection or an item id not handled above, so the click is not
        // consumed.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        // The item actions above do not finish the mode, so the selection lasts until the mode
        // ends by any route.
        activity.participantAdapter.clearSelection();
        MpcDetailsActivity.clearActionMode(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(
                    Alaskaki.getInstance().getResources().getColor(R.color.primaryBackground));
        }
    }
}
