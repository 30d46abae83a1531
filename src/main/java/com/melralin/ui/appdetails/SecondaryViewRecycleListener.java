package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.ui.AnimatedRecyclingAdapter;

/**
 * Same as ViewRecycleListener, except that channelsListAdapter is read. Both pass the content view
 * to access$3700.
 */
final class SecondaryViewRecycleListener
    implements android.widget.AbsListView.RecyclerListener
{
    final FeedsFragment fragment;

    SecondaryViewRecycleListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    @Override
    public final void onMovedToScrapHeap(View view)
    {
        AnimatedRecyclingAdapter animatedrecyclingadapter = fragment.channelsListAdapter;
        View contentView = AnimatedRecyclingAdapter.getContentView(view);
        FeedsFragment.access$3700(fragment, contentView);
    }
}
