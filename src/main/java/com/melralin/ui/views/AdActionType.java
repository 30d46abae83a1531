package com.melralin.ui.views;

import android.view.ContextMenu;

/**
 * Context menu info of a row of a recycler list: the row's adapter position, id and view type,
 * and the position of the item it shows.
 */
public final class AdActionType implements ContextMenu.ContextMenuInfo {
    public final int position;
    public final long id;
    public final int viewType;
    public final int itemPosition;

    public AdActionType(int position, long id, int viewType, int itemPosition) {
        this.position = position;
        this.id = id;
        this.viewType = viewType;
        this.itemPosition = itemPosition;
    }
}
