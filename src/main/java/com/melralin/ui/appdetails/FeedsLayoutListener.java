/*
 * Global layout listener that gives the emoticon panel a height deduction equal to the action bar
 * plus the tab strip. It then unregisters itself. Nothing happens until the fragment is added to a
 * MainActivity.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.R;
import com.melralin.ui.activities.MainActivity;

final class FeedsLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
    final FeedsFragment fragment;

    FeedsLayoutListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final void onGlobalLayout()
    {
        if (fragment.isAdded() && fragment.getActivity() != null && (fragment.getActivity() instanceof MainActivity))
        {
            android.support.v7.app.ActionBar actionBar = ((MainActivity)fragment.getActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null)
            {
                int actionBarHeight = actionBar.getHeight();
                View view = fragment.getActivity().findViewById(R.id.main_tabstrip);
                // Worked example: action bar 112 and tab strip 48 give a deduction of 160. With no
                // tab strip view, it is the action bar height alone.
                int tabStripHeight = view != null ? view.getHeight() : 0;
                fragment.emoticonPanel.setViewHeightDeduction(tabStripHeight + actionBarHeight);
            }
            // Removal happens even when the action bar is null. If the fragment is not yet added,
            // the listener stays registered and runs again on the next layout.
            fragment.emoticonPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
