package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.ui.AnimatedRecyclingAdapter;

/**
 * Same as ViewRecycleListener, except that channelsListAdapter is read. Both pass the content view
 * to pauseRecycledAdVideo.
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
        FeedsFragment.pauseRecycledAdVideo(fragment, contentView);
    }
}
