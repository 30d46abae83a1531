package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the invite state when the text changes
 *
 **/
final class SearchTextWatcher2
implements TextWatcher
{

    SearchTextWatcher2(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }
    final InviteActivity activity;

    /*
     *  (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(final Editable s)
    {
        // Typing only re-triggers the pin watcher once it is already running. Before activation it
        // has no effect. The other two callbacks do nothing.
        if (activity.pinWatcher.running)
            activity.pinWatcher.start();
    }

    /*
     *  (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    /*
     *  (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
