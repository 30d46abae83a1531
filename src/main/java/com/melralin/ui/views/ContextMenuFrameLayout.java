package com.melralin.ui.views;

import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a row layout so that its context menu info carries the row's
 * position data and the item position given to this layout.
 */
public final class ContextMenuFrameLayout extends FrameLayout {
    
    /** The item position. */
    private final int itemPosition;
    
    /** The wrapped view. */
    private final View wrappedView;
    
    /** The view holder, its content will be passed to context menu click info. */
    private RecyclerView.ViewHolder holder;
    
    
    
    /**
     * Instantiates a new context menu frame layout.
     *
     * @param target the row layout which is wrapped inside frame layout
     * @param position the position
     */
    public ContextMenuFrameLayout(final View target, final int position) {
        super(target.getContext());
        // Copying the target's layout params lets the wrapper take the row's place in the parent.
        this.setLayoutParams(target.getLayoutParams());

        wrappedView = target;
        this.addView(wrappedView);
        itemPosition = position;
    }
    
    /**
     * Sets the view holder whose information is included in the context menu info.
     * @param holder the new holder
     */
    public void setHolder(final RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Requires setHolder to have been called first. The first value is the holder's layout
     * position.
     */
    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // custom info
        AdActionType info = new AdActionType(holder.getLayoutPosition(), holder.getItemId(), holder.getItemViewType(),
                itemPosition);
        return info;
    }
}
