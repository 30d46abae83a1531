/*
 * Each tap on the picture-in-picture window logs the gesture and toggles the pip view's size by
 * passing the negation of its current smallSize flag.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;

final class PipClickListener implements View.OnClickListener
{
    final InCallActivity activity;
    
    PipClickListener(InCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("PipWindow clicked", InCallActivity.class);
        this.activity.pipView.setSmallSize(!this.activity.pipView.smallSize);
    }
}
