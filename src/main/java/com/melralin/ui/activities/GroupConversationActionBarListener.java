/*
 * Hides or shows the support action bar of GroupConversationActivity when the watched state
 * changes, and acts only in landscape orientation.
 */
package com.melralin.ui.activities;

import com.melralin.ui.CancelClickListener;
import com.melralin.util.CommonUtils;

final class GroupConversationActionBarListener implements CancelClickListener {
    final GroupConversationActivity activity;

    GroupConversationActionBarListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onChanged(boolean flag) {
        android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            // When the flag is true, the bar hides in landscape unless the screen is square. When
            // it is false, the bar reappears in landscape. In portrait neither case changes
            // anything.
            if (flag) {
                if (activity.getResources().getConfiguration().orientation == 2 && !CommonUtils.isSquareScreen(activity)) {
                    actionBar.hide();
                }
                return;
            }
            if (activity.getResources().getConfiguration().orientation == 2) {
                actionBar.show();
                return;
            }
        }
    }
}
