/*
 * When the done action fires in the pin field, it upper-cases the text, classifies it, and appends
 * a new VanityPinState to the shared InviteActivity.pendingPins. It then restarts the pin watcher
 * if that watcher is running, and clears the field. Hex pins are stored upper-cased and invite
 * codes keep their typed case. Any other non-empty text is stored with -1 and increments
 * activity.unusedIndex; ContactsUpdateTask enables OK only while unusedIndex is 0.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.invite.InviteHelper;

import java.util.Locale;

/**
 * Pin entry editor handler.  Adds the entered pin to the current list when the done action is pressed.
 *
 **/
final class PinEditorActionListener2 implements TextView.OnEditorActionListener
{
    /**
     * The invite activity
     */
    final InviteActivity activity;

    /**
     * Creates the editor handler
     *
     * @param localInviteActivity the activity
     */
    PinEditorActionListener2(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /* (non-Javadoc)
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(final TextView paramTextView, final int paramInt, final KeyEvent paramKeyEvent)
    {
        // Other editor actions are ignored; returning false leaves the action unconsumed, so
        // default editor handling still runs.
        if (paramInt == EditorInfo.IME_ACTION_DONE)
        {
            final EditText invitePinField = (EditText)paramTextView;
            // Locale.US keeps upper-casing the same on every device locale, for example in
            // Turkish, where i would otherwise map to a dotted capital.
            final String caps = invitePinField.getText().toString().toUpperCase(Locale.US);
            // The hex test runs first, so text that is both a hex pin and a valid invite code is
            // stored as a hex pin.
            if (InviteHelper.isHexPin(caps))
            {
                final String pinSuggestion = caps;
                final String text = String.format(activity.getResources().getString(R.string.invite_activity_pin), pinSuggestion);
                InviteActivity.pendingPins.add(new VanityPinState(text, pinSuggestion, 0));
            } else if (InviteHelper.isValidInviteCode(caps))
            {
                // The raw field text is used here rather than caps, so an invite code keeps the
                // case it was typed in.
                final String pinSuggestion = invitePinField.getText().toString();
                final String text = String.format(activity.getResources().getString(R.string.invite_activity_pin), pinSuggestion);
                InviteActivity.pendingPins.add(new VanityPinState(text, "", pinSuggestion));
            } else if (!TextUtils.isEmpty(caps))
            {
                // Unrecognised text is still listed, labelled by its upper-cased form with a null
                // pin.
                InviteActivity.pendingPins.add(new VanityPinState(caps, null, -1));
                ++activity.unusedIndex;
            }
            if (activity.pinWatcher.running)
            {
                activity.pinWatcher.start();
            }
            // The field is cleared for every done action, including empty text, which adds
            // nothing.
            invitePinField.setText("");
        }
        return false;
    }

}
