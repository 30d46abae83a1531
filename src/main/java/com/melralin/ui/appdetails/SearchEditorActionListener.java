/*
 * Editor action listener for the feeds text field. A send action submits the personal message
 * through FeedsFragment.
 */
package com.melralin.ui.appdetails;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    /**
     * Only passed to submitPersonalMessage; the listener holds no other state.
     */
    final FeedsFragment fragment;

    SearchEditorActionListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        boolean handled;
        // Only IME_ACTION_SEND runs submitPersonalMessage and consumes the event; other
        // actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND)
        {
            FeedsFragment.submitPersonalMessage(fragment);
            handled = true;
        } else
        {
            handled = false;
        }
        return handled;
    }
}
