package com.melralin.ui.chats;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A base class for recycler view adapters with one-at-a-time selection.
 * <p>
 * Note: the constructor invokes {@code g_()}.
 *
 * @param <T> The item type for this adapter
 */
public abstract class SelectableRecyclerAdapter<T> extends RecyclerView.Adapter
{
    public final Context        context;

    public int               selectedPosition;

    boolean hasSelection = false;

    protected final LayoutInflater      inflater;
    public final RecyclerView        recyclerView;

    /**
     * g_() runs before any subclass constructor body, so subclass fields are still unset when it
     * runs. selectedPosition starts at NO_POSITION, so nothing is selected until
     * setSelectedPosition is called.
     */
    public SelectableRecyclerAdapter(Context context, RecyclerView recyclerView)
    {
        this.selectedPosition = RecyclerView.NO_POSITION;
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each new holder gets its own delegate, created for that holder's view type.
        ItemDelegate<T> itemDelegate = createItemDelegate(viewType);
        return new MessageViewHolder<T>(context, recyclerView, this,
                        itemDelegate, inflater);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Stops the holder's update monitor, then resets the delegate and clears the selection, so
        // the next item bound to this holder starts unselected.
        MessageViewHolder<T> vh = (MessageViewHolder<T>)holder;
        super.onViewRecycled(holder);
        vh.refreshTask.stop();
        vh.viewBinder.recycle();
        vh.setSelectionMode(false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((MessageViewHolder<T>)holder, position);
    }

    public void bindHolder(MessageViewHolder<T> holder, int position)
    {
        // The item is assigned before the monitor starts because ViewUpdateMonitor binds
        // holder.item.
        holder.item = getItem(position);
        holder.refreshTask.start();
        holder.setSelectionMode(selectedPosition == position);
    }

    @Override
    public abstract int getItemViewType(int position);

    /**
     * Creates an item delegate to be paired with a new MessageViewHolder.
     * Called by {@link #onCreateViewHolder(ViewGroup, int)}.
     *
     * @param itemViewType The item view type number. See {@link #getItemViewType(int)} for more details.
     * @return The new item delegate instance
     */
    public abstract ItemDelegate<T> createItemDelegate(int itemViewType);

    @Override
    public abstract int getItemCount();

    public abstract T getItem(int position);

    /**
     * Sets the selected position for this adapter. If the value is the same as the
     * current one, it is ignored. The old and new positions will be updated from the adapter.
     *
     * @param position The new selected position for this adapter.
     */
    public final void setSelectedPosition(int position)
    {
        // Setting the same position again does nothing. The old and new positions are passed to
        // c() only when they lie in 0..getItemCount()-1, so NO_POSITION is never passed. For
        // example, moving from 2 to 5 with 10 items calls c(2) and then c(5).
        if (selectedPosition != position)
        {
            if (isValidPosition(selectedPosition))
            {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            if (isValidPosition(selectedPosition))
            {
                notifyItemChanged(selectedPosition);
            }
        }
    }

    private boolean isValidPosition(int position)
    {
        return (position >= 0) && (position < getItemCount());
    }
}
