package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.invite.InviteHelper;

import java.util.Locale;

/**
 * Pin suggestion click handler.  Adds the suggested pin to the selected list.
 *
 **/
final class PinSuggestionClickListener implements View.OnClickListener
{
    /**
     * The invite activity
     */
    final InviteActivity activity;

    /**
     * Creates the click handler
     *
     * @param localInviteActivity
     *                        the invite activity
     */
    PinSuggestionClickListener(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View paramView)
    {
        AppLog.logWarning("mPinSuggestion Clicked", InviteActivity.class);
        final String pin = activity.invitePinField.getText().toString();
        // Hex pins are stored upper-cased with Locale.US, so case mapping is the same on every
        // device, and get kind 0. Invite codes are stored as typed. Any other text is ignored, but
        // the field is still cleared.
        if (InviteHelper.isHexPin(pin))
        {
            final String text = pin.toUpperCase(Locale.US);
            final String text2 = String.format(activity.getResources().getString(R.string.invite_activity_pin), text);
            // Add the pin to the current list
            InviteActivity.pendingPins.add(new VanityPinState(text2, text, 0));
        } else if (InviteHelper.isValidInviteCode(pin))
        {
            final String text = String.format(activity.getResources().getString(R.string.invite_activity_pin), pin);
            // Add the invite string to the current list
            InviteActivity.pendingPins.add(new VanityPinState(text, "", pin));
        }
        // Clear the text field
        activity.invitePinField.setText("");
        // Re-runs the pin watcher only when it is already running, so a click cannot start it
        // early.
        if (activity.pinWatcher.running)
        {
            activity.pinWatcher.start();
        }
    }
}
