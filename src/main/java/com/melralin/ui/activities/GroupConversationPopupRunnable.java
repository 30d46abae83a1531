package com.melralin.ui.activities;

import com.melralin.ui.widget.GroupPopup;

final class GroupConversationPopupRunnable implements Runnable {
    final GroupConversationActivity activity;

    GroupConversationPopupRunnable(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void run() {
        // The profile section stays hidden while the popup is shown. The dismiss listener brings
        // it back.
        activity.hideGroupProfileSection();
        GroupPopup popup = new GroupPopup(activity);
        popup.setOnDismissListener(new GroupConversationPopupDismissListener(this));
        popup.show(activity.getWindow().getDecorView());
    }
}
