/*
 * Screenshot button handler that toggles. With no attached file it starts an image picker for a
 * result; otherwise it removes the screenshot and resets the preview and label.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class ReportProblemScreenshotListener implements View.OnClickListener {
    final ReportProblemActivity activity;

    ReportProblemScreenshotListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (ReportProblemActivity.getExtraFile(activity) == null) {
            // Request code 1 marks this result when the picker returns to the activity.
            activity.startActivityForResult(CommonUtils.createImagePickIntent(activity), 1);
        } else {
            ReportProblemActivity.clearScreenshot(activity);
            // Clearing the bitmap and restoring the add-screenshot label shows the empty state, so
            // the next click opens the picker again.
            ReportProblemActivity.getScreenshotView(activity).setImageBitmap(null);
            ReportProblemActivity.getScreenshotLabel(activity).setText(R.string.problem_report_add_screenshot);
        }
    }
}
