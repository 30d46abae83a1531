/*
 * Monitor that refreshes the conversation screen's toolbar, views and input-panel buttons whenever
 * the observed state it reads changes.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.EmoticonInputPanel;

final class GroupConversationUpdateTask extends ObservableMonitor {
    final GroupConversationActivity activity;

    GroupConversationUpdateTask(GroupConversationActivity groupconversationactivity) {
        super((byte) 0);
        activity = groupconversationactivity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // While the toolbar's showAvatarFlag is set, the toolbar switches back to the normal
        // layout and its title is redrawn.
        if (activity.toolbar.showAvatarFlag.get().booleanValue()) {
            activity.changeToNormalToolBar();
            activity.displayToolbarTitle();
        }
        activity.refreshViews();
        activity.checkAndDisappearMsgView();
        EmoticonInputPanel emoticoninputpanel = activity.panel;
        // One read of groupLoaded drives both attach buttons. They are visible (0) once the group
        // is loaded and gone (8) before that.
        boolean flag = activity.groupLoaded.get().booleanValue();
        byte byte0;
        if (flag) {
            byte0 = 0;
        } else {
            byte0 = 8;
        }
        emoticoninputpanel.attachGroupListButton.setVisibility(byte0);
        byte byte1;
        if (flag) {
            byte1 = 0;
        } else {
            byte1 = 8;
        }
        emoticoninputpanel.attachGroupEventButton.setVisibility(byte1);
    }
}
