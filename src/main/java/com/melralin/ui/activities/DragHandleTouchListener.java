/*
 * Lets a sticker pack row be reordered from its handle. On touch down, the RecyclerView holder for
 * the row's itemView is looked up and handed to the activity's ItemTouchHelper.
 */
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
        android.support.v7.widget.RecyclerView.ViewHolder vh = this.holder.adapter.recyclerView.getChildViewHolder(holder.itemView);
        android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper = this.holder.adapter.activity.itemTouchHelper;

        // Only touch down starts a drag; later moves and releases are left to ItemTouchHelper.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (vh != null) {
                itemTouchHelper.startDrag(vh);
            } else {
                // Without a holder nothing is dragged, and the touch is only logged.
                Log.e("DragHandleTouchListener", "No view holder for the touched row");
            }
        }

        // Returning false leaves the event unconsumed, so the handle's other touch handling still
        // runs.
        return false;
        }

        }
