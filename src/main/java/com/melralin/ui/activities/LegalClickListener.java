/*
 * Opens the URL stored as the clicked view's tag in BrowserActivity, logging the gesture first; a
 * null view is only logged.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.BbmLog;

final class LegalClickListener implements View.OnClickListener
{
    final LegalActivity activity;

    LegalClickListener(LegalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BbmLog.logGesture("mOnClickListener Clicked", LegalActivity.class);

        if (v != null) {
            // The tag has to be a String, because the cast fails on any other type.
            String url = (String) v.getTag();
            BrowserActivity.openUrl(url, activity);
        }
    }
}
