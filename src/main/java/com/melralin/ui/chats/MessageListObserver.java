/*
 * Forwards change notifications from the adapter's message list to the RecyclerView adapter as the
 * matching notify calls. Inserts and full resets also move the scroll position toward the newest
 * message. A shred message at the end of the list sets the adapter's shredPending value to true.
 */
package com.melralin.ui.chats;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melralin.AppLog;
import com.melralin.d.a.listing.ChangeListener;
import com.melralin.model.Message2;
import com.melralin.model.MessageType;

final class MessageListObserver implements ChangeListener {
    final ChatAdapter adapter;

    MessageListObserver(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInserted(int fromPosition, int itemCount) {
        // While the recycler view is computing its layout, the insert is only logged and the adapter is never
        // notified.
        if (adapter.recyclerView.isComputingLayout()) {
            AppLog.logDebug("onItemsInserted is computing layout");
        } else {
            adapter.notifyItemRangeInserted(fromPosition, itemCount);
            // Index of the newest message, taken after the insert has already been applied to the
            // list.
            final int lastPosition = adapter.messages.itemCount - 1;
            try {
                final Message2 lastMessage = adapter.messages.getItem(lastPosition);
                // A trailing shred message is jumped to without animation and flags shredPending;
                // the early return means the insert debug line below is not written.
                if (lastMessage.type == MessageType.Shred) {
                    adapter.recyclerView.scrollToPosition(lastPosition);
                    adapter.shredPending.setValue(true);
                    return;
                } else {
                    final RecyclerView.LayoutManager layoutManager = adapter.recyclerView.getLayoutManager();
                    // Smooth-scrolls only when hasSelection is set and the row just above the
                    // inserted block was the last one visible, meaning the user was at the bottom;
                    // e.g. inserting 2 items at 10 with row 9 last visible scrolls to 11.
                    if (adapter.hasSelection
                            && layoutManager instanceof LinearLayoutManager
                            && ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition() == fromPosition -1) {
                        adapter.recyclerView.smoothScrollToPosition(lastPosition);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the item or the layout manager is logged as a warning
                // and not rethrown.
                AppLog.logWarning(e, "Warning request to draw before laid out");
            }
            AppLog.logDebug("onItemsInserted(fromPosition " + fromPosition + ", itemCount " + itemCount + ")");
        }
    }

    @Override
    public final void onRemoved(int fromPosition, int itemCount) {
        adapter.notifyItemRangeRemoved(fromPosition, itemCount);
        AppLog.logDebug("onItemsRemoved(fromPosition " + fromPosition + ", itemCount " + itemCount + ")");
    }

    @Override
    public final void onChanged(int fromPosition, int itemCount) {
        if (adapter.fullRefreshNeeded) {
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        } else {
            // widen the range to include the neighbouring items
            if (fromPosition > 0) {
                --fromPosition;
                ++itemCount;
            }
            if (fromPosition + itemCount < adapter.messages.itemCount) {
                ++itemCount;
            }
            adapter.notifyItemRangeChanged(fromPosition, itemCount);
            AppLog.logVerbose("onItemsChanged(fromPosition " + fromPosition + ", itemCount " + itemCount + ")");
        }
    }

    @Override
    public final void onAllChanged() {
        adapter.notifyDataSetChanged();
        // Skipped on an empty list, where the target position would be -1.
        if (adapter.messages.itemCount > 0) {
            adapter.recyclerView.scrollToPosition(adapter.messages.itemCount -1);
        }
        AppLog.logDebug("onDataSetChanged()");
    }
}
