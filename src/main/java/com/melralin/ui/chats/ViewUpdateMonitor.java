package com.melralin.ui.chats;

import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

// Rebinds the holder's item in place, or posts a refresh when the item's view type no longer
// matches the holder's
final class ViewUpdateMonitor extends ObservableMonitor
{
    final MessageViewHolder holder;

    ViewUpdateMonitor(MessageViewHolder messageHolder)
    {
        super((byte) 0);
        holder = messageHolder;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        int position = holder.getAdapterPosition();
        int type = holder.getItemViewType();
        int itemType = holder.listener.getItemViewType(position);

        AppLog.logVerbose("Updateview @posn: %d hType: %d iType: %d", position, type, itemType);
        // When the item's view type still matches the holder's, the existing delegate can show it,
        // so the item is rebound in place.
        if (itemType == type)
        {
            holder.viewBinder.bind(holder.item, position);
        }
        else
        {
            // A type change needs a new holder layout, so the refresh is posted to the handler and
            // runs after evaluate() returns.
            holder.handler.post(new ScrollToPositionRunnable(this, position));
        }
    }
}
