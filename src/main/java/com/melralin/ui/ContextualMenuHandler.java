package com.melralin.ui;

import android.app.Activity;
import android.widget.AbsListView;

/**
 * The selection controller under the name the lists of chats, contacts, channels and feeds use:
 * long press selects an item and opens the contextual action bar (see SelectionController).
 */
public class ContextualMenuHandler<T> extends SelectionController<T> {

    public ContextualMenuHandler(final Activity activity, final SelectionHandler<T> dataSource,
                                 final AbsListView listView, final int titleId) {
        super(activity, dataSource, listView, titleId);
    }

    public final void setTitle(final String title) {
        setActionModeTitle(title);
    }

    public final void dismiss() {
        finishActionMode();
    }

    public final boolean isActive() {
        return isInActionMode();
    }
}
