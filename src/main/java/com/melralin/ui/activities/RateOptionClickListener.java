package com.melralin.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.BbmLog;

/**
 * The rate dialog's options, in list order: rate now (the store page), give feedback (the report
 * screen), remind later (shown again three days on), ignore. Only "remind later" keeps the prompt
 * enabled.
 */
final class RateOptionClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    final long now;
    final android.support.v7.a.ac dialog;

    RateOptionClickListener(MainActivity activity, long now, android.support.v7.a.ac dialog) {
        this.activity = activity;
        this.now = now;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        switch (position) {
            case 0:
                MainActivity.access$2900(activity, false, 0L);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    BbmLog.logError(e, "No store app to rate in");
                }
                break;
            case 1:
                MainActivity.access$2900(activity, false, 0L);
                activity.startActivity(new Intent(activity, ReportProblemActivity.class));
                break;
            case 2:
                MainActivity.access$2900(activity, true, now);
                break;
            default:
                MainActivity.access$2900(activity, false, 0L);
                break;
        }
    }
}
