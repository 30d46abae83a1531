/*
 * Watches the call quality reported by CallManager and updates the call_quality_text indicator. If
 * the call is not in state 4, or quality is below 2, it schedules a HideQualityTask five seconds
 * later on the activity's main handler. Otherwise it cancels any pending hide and shows the text
 * with drawables chosen by quality.
 */
package com.melralin.ui.voice.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.util.CommonUtils;

final class CallQualityTask extends ObservableMonitor {
    final InCallActivity activity;

    CallQualityTask(InCallActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // The quality value is read once per evaluation, so the branch and the switch below see
        // the same number.
        int quality = CallManager.getInstance(this.activity).callQuality.get();
        TextView textView = (TextView) this.activity.findViewById(R.id.call_quality_text);
        Drawable ratingDrawable = null;
        Drawable indicatorDrawable = null;
        // Hide the indicator after a delay unless the call is active with a degraded quality
        if (CallManager.getInstance(this.activity).getCallState() != 4 || quality < 2) {
            // For example, a call in state 4 reporting quality 1 stores the task in
            // pendingRunnable and hides the indicator after 5000 ms.
            this.activity.pendingRunnable = new HideQualityTask(this, textView);
            this.activity.mainHandler.postDelayed(this.activity.pendingRunnable, 5000);
            return;
        }
        // Cancelling the stored hide keeps the indicator visible while quality stays at 2 or
        // higher.
        if (this.activity.pendingRunnable != null) {
            this.activity.mainHandler.removeCallbacks(this.activity.pendingRunnable);
        }
        if (CallManager.getInstance(this.activity).hasVideo()) {
            this.activity.getResources().getColor(R.color.call_quality_background);
        } else {
            this.activity.getResources().getColor(R.color.transparent);
        }
        textView.setVisibility(View.VISIBLE);
        Resources resources = this.activity.getResources();
        // Only values of 2 or more reach here. Values other than 2 and 3 leave both drawables
        // null, which clears the text's compound drawables.
        switch (quality) {
            case 2:
                indicatorDrawable = resources.getDrawable(R.drawable.moderate_connection);
                ratingDrawable = this.activity.getResources().getDrawable(R.drawable.call_info_moderate);
                resources.getColor(R.color.call_moderate_quality);
                break;
            case 3:
                indicatorDrawable = resources.getDrawable(R.drawable.poor_connection);
                ratingDrawable = this.activity.getResources().getDrawable(R.drawable.call_info_poor);
                resources.getColor(R.color.call_poor_quality);
                break;
        }
        // In right-to-left layouts the drawables swap sides, so the connection indicator stays on
        // the start edge.
        if (CommonUtils.isRtlLayout()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(ratingDrawable, null, indicatorDrawable, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(indicatorDrawable, null, ratingDrawable, null);
        }
    }
}
