/*
 * Text watcher for the problem details field. It does nothing in the before and during callbacks;
 * after each edit it logs the gesture and asks the report activity to recompute its submit state.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.melralin.AppLog;

final class ReportProblemDetailWatcher implements TextWatcher {
    final ReportProblemActivity activity;

    ReportProblemDetailWatcher(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, because the submit state is recomputed only in afterTextChanged, once the edit
     * is applied.
     */
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        AppLog.logGesture("afterTextChanged", ReportProblemActivity.class);
        ReportProblemActivity.updateSubmitState(activity);
    }
}
