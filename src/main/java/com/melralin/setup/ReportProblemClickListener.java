/*
 * Handles a click on the report-problem view. It opens ReportProblemActivity as a fresh task and
 * finishes every activity in the current affinity.
 */
package com.melralin.setup;

import android.support.v4.view.ViewCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.ui.activities.ReportProblemActivity;

final class ReportProblemClickListener implements View.OnClickListener
{
    final ReportProblemView view;
    ReportProblemClickListener(ReportProblemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a view that is not attached to a window are ignored.
        if (ViewCompat.isAttachedToWindow(v)) {
            BbmLog.logGesture("Report Problem Clicked", ReportProblemView.class);
            Context context = view.getContext();
            Intent intent = new Intent(context, ReportProblemActivity.class);
            // CLEAR_TASK starts the report screen in a cleared task, so the setup screens behind
            // it are not kept.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // finishAffinity needs an Activity. With any other context, only the new activity is
            // started.
            if (context instanceof Activity) {
                ActivityCompat.finishAffinity((Activity) context);
            }
        }
    }
}
