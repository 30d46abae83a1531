/*
 * View whose getContextMenuInfo returns whatever a caller last stored with setContextMenuInfo, so
 * the menu info can be set before a context menu is built for it.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;

public final class ContextMenuView extends View
{
    public ContextMenuView(final Context context) {
      super(context);
    }

    @Override
    protected final ContextMenu.ContextMenuInfo getContextMenuInfo() {
      // Null until setContextMenuInfo has been called.
      return this.menuInfo;
    }

    public final void setContextMenuInfo(final ContextMenu.ContextMenuInfo menuInfo) {
      this.menuInfo = menuInfo;
    }

    private ContextMenu.ContextMenuInfo menuInfo;
}
