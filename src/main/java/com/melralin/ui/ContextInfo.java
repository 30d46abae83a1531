/*
 * Context-menu info that carries a single item id, which stays writable.
 */
package com.melralin.ui;

import android.view.ContextMenu;

public final class ContextInfo implements ContextMenu.ContextMenuInfo {
    public long itemId;

    public ContextInfo(final long itemId) {
        this.itemId = itemId;
    }
}
