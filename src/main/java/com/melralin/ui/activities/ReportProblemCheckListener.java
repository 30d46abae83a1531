/*
 * Checkbox change handler that sets the report's include-device-info flag to the opposite of the
 * new checked state: checked gives false and unchecked gives true.
 */
package com.melralin.ui.activities;

import android.widget.CompoundButton;

final class ReportProblemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportProblemActivity activity;

    ReportProblemCheckListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        ReportProblemActivity.setIncludeDeviceInfo(activity, !b);
    }
}
