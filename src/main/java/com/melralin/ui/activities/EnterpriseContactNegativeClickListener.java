/*
 * Handler for the negative toolbar button that cancels the search: it hides the keyboard, reports
 * RESULT_CANCELED and finishes the activity.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class EnterpriseContactNegativeClickListener implements View.OnClickListener {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactNegativeClickListener(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logWarning("mButtonToolbar NegativeButton Clicked", EnterpriseContactSearchActivity.class);
        CommonUtils.hideSoftKeyboard(this.activity, true);
        // The keyboard is hidden before the activity finishes.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
