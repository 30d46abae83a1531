/*
 * Posted by ViewUpdateMonitor when a holder's view type no longer matches its item's. It asks the
 * adapter to rebind that one position. If a selection exists and that position is the last visible
 * one, it also smoothly scrolls to it.
 */
package com.melralin.ui.chats;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melralin.AppLog;

/**
 * Runnable that refreshes a holder whose item now has a different view type than the holder.
 */
final class ScrollToPositionRunnable implements Runnable
{
    final ViewUpdateMonitor outer;
    /**
     * Position seen when the task was posted, used only for the scroll check.
     */
    final int               position;

    ScrollToPositionRunnable(ViewUpdateMonitor monitor, int pos)
    {
        outer = monitor;
        position = pos;
    }

    @Override
    public final void run()
    {
        try
        {
            // The adapter position is read again at run time, because the item may have moved or
            // been removed since the task was posted.
            int adapterPosition = outer.holder.getAdapterPosition();

            if (adapterPosition == RecyclerView.NO_POSITION)
            {
                AppLog.logError("Updating view with invalid position: -1");
            }
            else
            {
                // Marking the one item as changed makes the RecyclerView rebind it with the view
                // type it now reports.
                outer.holder.listener.notifyItemRangeChanged(adapterPosition, 1);
                RecyclerView.LayoutManager layoutManager = outer.holder.recyclerView
                    .getLayoutManager();
                if (outer.holder.listener.hasSelection
                    && (layoutManager instanceof LinearLayoutManager)
                    && ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition() == position)
                {
                    outer.holder.recyclerView.smoothScrollToPosition(position);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception during the refresh is logged here instead of escaping the posted task.
            AppLog.logError(e);
        }
    }
}
