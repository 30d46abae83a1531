/*
 * Runnable that hides the group profile section, then shows a tech tip popup over the activity's
 * decor view. The dismiss listener attached to the popup brings the section back when the popup
 * closes.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.ui.widget.TechTipPopup;

final class GroupConversationPopupRunnable implements Runnable {
    final GroupConversationActivity activity;

    GroupConversationPopupRunnable(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void run() {
        activity.hideGroupProfileSection();
        TechTipPopup popup = new TechTipPopup(activity, R.layout.view_tech_tip_outer_circle_conversation);
        popup.setOnDismissListener(new GroupConversationPopupDismissListener(this));
        popup.show(activity.getWindow().getDecorView());
    }
}
