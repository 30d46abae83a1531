/*
 * Keeps the action bar and call interaction icons in step with the system UI. They are shown while
 * the fullscreen flag is off and hidden while it is on.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.R;

final class SystemUiVisibilityListener implements android.view.View.OnSystemUiVisibilityChangeListener
{

    final InCallActivity activity;

    SystemUiVisibilityListener(InCallActivity inCallActivity)
    {
        super();
        activity = inCallActivity;
    }

    public final void onSystemUiVisibilityChange(int i)
    {
        // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN. For example, flags 6 mask to 4 and hide the
        // controls, while flags 2 mask to 0 and show them.
        i = i & 4;
        if (i == 0)
        {
            activity.getDelegate().getSupportActionBar().show();
            activity.findViewById(R.id.call_interaction_icons).setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.getDelegate().getSupportActionBar().hide();
            activity.findViewById(R.id.call_interaction_icons).setVisibility(View.INVISIBLE);
            return;
        }
    }
}
