/*
 * Monitor that writes the device PIN line on each evaluation. When isPinPrompted returns false, it
 * also shows the username row and fills it from the chat state.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.messages.UserState;

final class ReportProblemDeviceInfoTask extends ObservableMonitor {
    final ReportProblemActivity activity;

    ReportProblemDeviceInfoTask(final ReportProblemActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() {
        ReportProblemActivity.getDevicePinView(activity).setText(activity.getString(R.string.report_problem_activity_your_device_pin_is, ReportProblemActivity.getPin(activity)));
        if (!ReportProblemActivity.isPinPrompted(activity)) {
            final UserState userState = Alaskaki.getChatState();
            // The row is shown only when the chat state reports complete and the username is
            // non-empty; otherwise it is left as it was, never hidden here.
            if (userState.isComplete() && !TextUtils.isEmpty(userState.username)) {
                ReportProblemActivity.showUsernameRow(activity);
                ReportProblemActivity.getUsernameView(activity).setText(userState.username);
            }
        }
    }
}
