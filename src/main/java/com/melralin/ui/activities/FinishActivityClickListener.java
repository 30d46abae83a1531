/*
 * Closes the given activity by calling finish on every click of the view it is set on.
 */
package com.melralin.ui.activities;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final android.app.Activity activity;

    FinishActivityClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
