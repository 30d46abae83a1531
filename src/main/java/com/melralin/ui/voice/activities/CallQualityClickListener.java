package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.R;

/**
 * Shows a dismissible dialog explaining poor call quality when its indicator is tapped.
 */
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
        android.support.v7.a.ad builder = new android.support.v7.a.ad(activity, R.style.BBMAppTheme_dialog);
        builder.a(R.string.call_quality_poor);
        builder.b(R.string.call_quality_description);
        android.support.v7.a.ac dialog = builder.a();
        // Tapping outside the dialog closes it, so no button is needed to dismiss it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
