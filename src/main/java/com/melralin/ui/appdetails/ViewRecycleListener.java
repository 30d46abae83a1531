package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.ui.AnimatedRecyclingAdapter;

final class ViewRecycleListener
    implements android.widget.AbsListView.RecyclerListener
{
    final FeedsFragment fragment;

    ViewRecycleListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    /**
     * For each row moving to the scrap heap, the content view is taken out of its wrapper and
     * passed to pauseRecycledAdVideo.
     */
    @Override
    public final void onMovedToScrapHeap(View view)
    {
        AnimatedRecyclingAdapter animatedrecyclingadapter = fragment.allListAdapter;
        View contentView = AnimatedRecyclingAdapter.getContentView(view);
        FeedsFragment.pauseRecycledAdVideo(fragment, contentView);
    }
}
