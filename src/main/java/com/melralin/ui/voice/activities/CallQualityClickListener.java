/*
 * Shows a themed dialog explaining poor call quality when the view is clicked. The dialog has only
 * a title and message, with no buttons.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.R;

final class CallQualityClickListener implements View.OnClickListener
{
    final InCallActivity activity;

    CallQualityClickListener(InCallActivity inCallActivity)
    {
        super();
        activity = inCallActivity;
    }

    public final void onClick(View view)
    {
        BbmLog.logGesture("CallQuality clicked", com.melralin.ui.voice.activities.InCallActivity.class);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        builder.setTitle(R.string.call_quality_poor);
        builder.setMessage(R.string.call_quality_description);
        android.support.v7.app.AlertDialog dialog = builder.create();
        // With no buttons, a touch outside the dialog or the back key is the way to close it. A
        // new dialog is built on each click.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
