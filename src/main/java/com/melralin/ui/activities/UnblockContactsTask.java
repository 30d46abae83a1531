/*
 * checkDone walks InviteActivity.pendingPins, collects entries of kinds 0 and 1, and looks up each
 * one's pin. It records any pin whose owner URI matches an entry in activity.activityEntries. It
 * returns false while that entry list or any lookup is still pending. Once everything is resolved,
 * it either shows a dialog listing the matched pins, whose OK button passes the URIs and entries
 * to UnblockConfirmListener, or sends the invites and finishes if InviteActivity.isReadyToInvite
 * allows.
 */
package com.melralin.ui.activities;


import android.support.v7.app.AlertDialog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.ActivityEntry;
import com.melralin.model.PinMessage;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
/**
 * Checks the pending pins for blocked contacts before sending the invitations.
 *
 **/
final class UnblockContactsTask extends ConditionMonitor
{
    /**
     * The activity that owns the contact list
     */
    final InviteActivity activity;

    /**
     * Creates the blocked contacts check
     */
    UnblockContactsTask(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     * (non-Javadoc)
     * @see com.melralin.async.ConditionMonitor#checkDone()
     */
    @Override
    protected final boolean checkDone()
    {
        final ArrayList<VanityPinState> list = new ArrayList<VanityPinState>();
        final ArrayList<String> blocked = new ArrayList<String>();
        final ArrayList<String> blockedIds = new ArrayList<String>();
        // A pending entry list alone makes the check unfinished, even if no pin matches.
        boolean unresolved = activity.activityEntries.isPending();
        boolean conflicts = false;
        VanityPinState pin = null;
        for (final Iterator iterator = InviteActivity.pendingPins.iterator(); iterator.hasNext();)
        {
            pin = (VanityPinState)iterator.next();
            // Only kinds 0 and 1 are sent or checked; entries of any other kind are left out of
            // the invite list.
            switch (pin.kind)
            {
            case 0:
                list.add(pin);
                // A MAYBE verdict means the lookup is still resolving; NO adds nothing and YES
                // looks for the owner among activity entries.
                final PinMessage match2 = activity.appComponent.dataModel.lookupPin(pin.description);
                if (match2.verdict == TriState.MAYBE) unresolved = true;
                else if (match2.verdict == TriState.YES)
                {
                    for (final ActivityEntry entry : activity.activityEntries.get())
                    {
                        // URIs are compared ignoring case; each matching entry appends once, so a
                        // user listed twice is recorded twice.
                        if (entry.userUri.equalsIgnoreCase(match2.userUri))
                        {
                            blocked.add(match2.pin);
                            blockedIds.add(match2.userUri);
                            conflicts = true;
                        }
                    }
                }
                break;
            // Kind 1 is handled exactly like kind 0.
            case 1:
                list.add(pin);
                final PinMessage match3 = activity.appComponent.dataModel.lookupPin(pin.description);
                if (match3.verdict == TriState.MAYBE) unresolved = true;
                else if (match3.verdict == TriState.YES)
                {
                    for (final ActivityEntry entry : activity.activityEntries.get())
                    {
                        if (entry.userUri.equalsIgnoreCase(match3.userUri))
                        {
                            blocked.add(match3.pin);
                            blockedIds.add(match3.userUri);
                            conflicts = true;
                        }
                    }
                }
                break;
            }
        }
        if (!unresolved)
        {
            if (conflicts)
            {
                String title = "";
                String message = "";
                // Plural titles and messages are used when more than one URI matched, for example
                // two matched pins.
                if (blockedIds.size() > 1)
                {
                    title = activity.getString(R.string.contacts_are_blocked);
                    message = activity.getString(R.string.contacts_will_be_removed_from_blocked_list);
                } else
                {
                    title = activity.getString(R.string.contact_is_blocked);
                    message = activity.getString(R.string.contact_will_be_removed_from_blocked_list);
                }
                String list2 = "";
                // Each pin gets a leading space, so pins A and B give " A B", which String.format
                // inserts into the message.
                for (int i = 0; i < blocked.size(); ++i)
                {
                    list2 = list2 + " " + blocked.get(i);
                }
                list2 = String.format(message, list2);
                // Cancel has no listener, so it only closes the dialog; nothing is sent and this
                // check still reports done.
                new AlertDialog.Builder(activity,
                    R.style.BBMAppTheme_dialog).setTitle(title).setMessage(list2).setPositiveButton(R.string.ok, new UnblockConfirmListener(this, blockedIds, list))
                    .setNegativeButton(R.string.cancel, null).create().show();
            } else if (InviteActivity.isReadyToInvite(activity))
            {
                // Invites are sent only when nothing matched and the activity is ready; otherwise
                // nothing is sent.
                activity.sendInvites(list);
                activity.finish();
            }
            // True means the check is finished, whether a dialog was shown, invites were sent, or
            // neither happened.
            return true;
        }
        // False is returned only while the activity entries or some pin lookup are still
        // unresolved.
        return false;
    }
}
