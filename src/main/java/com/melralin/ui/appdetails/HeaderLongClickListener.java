/*
 * Long-click handler for grid section headers that opens the fragment's context menu on one shared
 * view.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.ui.ListHeaderView;
import com.melralin.ui.views.ContextMenuView;

final class HeaderLongClickListener
    implements com.tonicartos.widget.stickygridheaders.m {
    final ContextMenuView contextMenu;
    final ContactsFragment fragment;

    HeaderLongClickListener(ContactsFragment contactsfragment, ContextMenuView contextmenuview) {
        fragment = contactsfragment;
        contextMenu = contextmenuview;
    }

    @Override
    public final boolean a(View view) {
        // Headers that are not a ListHeaderView leave the previous menu info in place.
        if (view instanceof ListHeaderView)
            contextMenu.setContextMenuInfo(((ListHeaderView)view).getContextMenuInfo());
        // The view is registered only while the menu is shown and unregistered right after;
        // returning true consumes the long click.
        fragment.registerForContextMenu(contextMenu);
        contextMenu.showContextMenu();
        fragment.unregisterForContextMenu(contextMenu);
        return true;
    }
}
