package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.util.CommonUtils;

/**
 * Quick share location attach.
 */
final class AttachLocationClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    
    AttachLocationClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("quickshare attach location clicked", ConversationActivity.class);
        // Outer-circle conversations get a toast instead, and the panel stays open.
        if(activity.isOuterCircle.get()) {
            CommonUtils.showToast(activity, activity.getString(R.string.outer_circle_add_to_bbm_contacts_for_feature_toast));
        } else {
            activity.shareLocation();
            activity.lowerPanel.closePanel();
        }
    }
}
