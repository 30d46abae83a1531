/*
 * Dismiss listener for the tech tip popup that shows the group profile section again, undoing the
 * hide done in GroupConversationPopupRunnable.run before the popup appeared.
 */
package com.melralin.ui.activities;

import android.widget.PopupWindow;

final class GroupConversationPopupDismissListener implements PopupWindow.OnDismissListener {
    final GroupConversationPopupRunnable popup;

    GroupConversationPopupDismissListener(GroupConversationPopupRunnable groupconversationpopuprunnable) {
        super();
        popup = groupconversationpopuprunnable;
    }

    @Override
    public final void onDismiss() {
        popup.activity.showGroupProfileSection();
    }
}
