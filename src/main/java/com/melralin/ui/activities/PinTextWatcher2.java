/*
 * After each edit of the pin field, refreshes the suggestion row below the entered pins. The row
 * shows the upper-cased input in the pin label. It is visible only for a hex pin or a valid invite
 * code that InviteActivity.containsPin does not already report. The options container shows only
 * while the field is empty. When the suggestion is visible, a ScrollToEndRunnable is posted to
 * scroll it into view. The two other callbacks are empty.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melralin.R;
import com.melralin.invite.InviteHelper;

import java.util.Locale;

/**
 * Updates the pin suggestion as the invite pin text changes
 *
 **/
final class PinTextWatcher2 implements TextWatcher
{
    /**
     * The invite activity
     */
    final InviteActivity activity;

    /**
     * Creates the text watcher
     */
    PinTextWatcher2(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(final Editable paramEditable)
    {
        String pinsuggestion = paramEditable.toString().toUpperCase(Locale.US);
        activity.pinSuggestion.setText(String.format(activity.getResources().getString(R.string.invite_activity_pin), pinsuggestion));
        boolean pressed = InviteHelper.isHexPin(pinsuggestion);
        boolean gone = InviteHelper.isValidInviteCode(pinsuggestion);
        // A recognised entry not yet listed becomes VISIBLE; a duplicate or unrecognised entry
        // becomes GONE, so retyping a listed pin hides the suggestion.
        activity.pinSuggestion.setVisibility(pressed || gone ? !InviteActivity.containsPin(pinsuggestion) ? View.VISIBLE : View.GONE
            : View.GONE);
        activity.optionsContainer.setVisibility(pinsuggestion.isEmpty() ? View.VISIBLE : View.GONE);
        // The activated state follows visibility, so a shown suggestion is always drawn activated.
        activity.pinSuggestion.setActivated(activity.pinSuggestion.getVisibility() == View.VISIBLE);
        if (activity.pinSuggestion.getVisibility() == View.VISIBLE)
        {
            // Posting defers the scroll to the view's message queue, after this callback returns
            // and the visibility change can be laid out.
            activity.scrollView.post(new ScrollToEndRunnable(this));
        }
    }

    /*
     *  (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(final CharSequence paramCharSequence, final int paramInt1, final int paramInt2, final int paramInt3)
    {
    }

    /*
     *  (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

}
