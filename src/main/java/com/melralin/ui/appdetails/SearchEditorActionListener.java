package com.melralin.ui.appdetails;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final FeedsFragment fragment;

    SearchEditorActionListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        boolean handled;
        // 4 is IME_ACTION_SEND. Only that action runs submitPersonalMessage and consumes the event; other
        // actions fall through to default handling.
        if (actionId == 4)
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
