/*
 * Screenshot listener for GroupConversationActivity that starts a new
 * GroupConversationScreenshotTask under ConditionMonitor for each detected screenshot, so the
 * notice waits until group and user data are ready.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.util.ScreenshotListener;

final class GroupConversationRefreshCallback implements ScreenshotListener {
    final GroupConversationActivity activity;

    GroupConversationRefreshCallback(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onScreenshot() {
        ConditionMonitor.watch(new GroupConversationScreenshotTask(this));
    }
}
