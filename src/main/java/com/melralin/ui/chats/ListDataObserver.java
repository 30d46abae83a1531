package com.melralin.ui.chats;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melralin.AppLog;
import com.melralin.d.a.listing.ChangeListener;

final class ListDataObserver implements ChangeListener {

    ListDataObserver(ChatMessageAdapter adapter) {
        this.owner = adapter;
    }

    final ChatMessageAdapter owner;

    /**
     * This method called when new items inserted to list
     */
    @Override
    public final void onInserted(int fromPosition, int itemCount) {
        // The adapter is notified before the follow-up block, so the insert is reported even if
        // that block throws.
        this.owner.notifyItemRangeInserted(fromPosition, itemCount);
        try {
            RecyclerView.LayoutManager layoutManager = this.owner.recyclerView.getLayoutManager();
            // Moves only when hasSelection is set, the manager is linear and j() equals the
            // position just before the inserted range.
            if (this.owner.hasSelection && (layoutManager instanceof LinearLayoutManager)
                    && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == fromPosition - 1) {
                this.owner.recyclerView.smoothScrollToPosition(this.owner.messages.itemCount - 1);
            }
        } catch (Exception e) {
        }
        AppLog.logDebug("onItemsInserted(fromPosition " + fromPosition + ", itemCount " + itemCount + ")");
    }

    /**
     * This method called when items removed from list
     */
    @Override
    public final void onRemoved(int fromPosition, int itemCount) {
        this.owner.notifyItemRangeRemoved(fromPosition, itemCount);
        AppLog.logDebug("onItemsRemoved(fromPosition " + fromPosition + ", itemCount " + itemCount + ")");
    }

    /**
     * This method called when some of items changed in list
     */
    @Override
    public final void onChanged(int fromPosition, int itemCount) {
        // widen the range so the neighbouring items are refreshed too
        if (fromPosition > 0) {
            fromPosition--;
            itemCount++;
        }
        if (fromPosition + itemCount < this.owner.messages.itemCount) {
            itemCount++;
        }
        this.owner.notifyItemRangeChanged(fromPosition, itemCount);
        AppLog.logDebug("onItemsChanged(fromPosition " + fromPosition + ", itemCount " + itemCount + ")");
    }

    /**
     * This method called when list set as new collection
     */
    @Override
    public final void onAllChanged() {
        this.owner.notifyDataSetChanged();
        // Skipped on an empty list, where the target would be -1.
        if (this.owner.messages.itemCount > 0) {
            this.owner.recyclerView.scrollToPosition(this.owner.messages.itemCount - 1);
        }
        AppLog.logDebug("onDataSetChanged()");
    }

}
