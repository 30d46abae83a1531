package com.melralin.ui.chats;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A base class for recycler view adapters with multi-select.
 *
 * @param <T> The item type for this adapter
 */
public abstract class MultiSelectAdapter<T> extends SelectableRecyclerAdapter<T>
{
    /**
     * The selected items for this adapter.
     */
    public List<T> selectedItems;

    public MultiSelectAdapter(Context context, RecyclerView recyclerView)
    {
        super(context, recyclerView);
        this.selectedItems = new ArrayList<T>();
    }

    @Override
    public final void bindHolder(MessageViewHolder<T> holder, int position)
    {
        super.bindHolder(holder, position);
        T item = getItem(position);
        // Activation marks multi-selected rows. It is separate from the single selectedPosition
        // handled by the superclass.
        holder.itemView.setActivated(selectedItems.contains(item));
    }

    /**
     * Toggles the selection of the item at the given position.
     *
     * @param position The adapter position of the item
     * @return true if the item was added to the selection, false otherwise.
     */
    public final boolean toggleSelection(int position) {
        boolean result = false;
        T item = getItem(position);
        // A null item is never added or removed, but c(position) still runs and false is returned.
        if (null != item){
            if (selectedItems.contains(item)) {
                // add is reached only when the item is absent, so the list holds no duplicates.
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
                result = true;
            }
        }
        notifyItemChanged(position);
        return result;
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }
}
