package com.melralin.ui.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

// Starts dragging the row whose handle was touched.
final class DragHandleTouchListener
        implements View.OnTouchListener
        {
    final StickerSettingsViewHolder holder;

    DragHandleTouchListener(StickerSettingsViewHolder holder)
            {
        this.holder = holder;
        }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
            {
        // Runs on every touch event of the handle, not only the first press.
        android.support.v7.widget.ez vh = this.holder.adapter.recyclerView.a(holder.itemView);
        android.support.v7.widget.a.a_2 itemTouchHelper = this.holder.adapter.activity.itemTouchHelper;

        // The drag starts only when both checks pass. Otherwise an error is logged and nothing
        // else happens.
        if (!android.support.v7.widget.a.g.a(itemTouchHelper.l,
                itemTouchHelper.q))
            {
            Log.e("ItemTouchHelper", "Start drag has been called but swiping is not enabled");
            } else if (vh.a.getParent() !=itemTouchHelper.q)
            Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
        else
            {
            itemTouchHelper.a();
            itemTouchHelper.h = 0.0F;
            itemTouchHelper.g_3 = 0.0F;
            itemTouchHelper.a(vh, 2);
            }

        // Returning false leaves the event unconsumed for other listeners.
        return false;
        }

        }
