/*
 * List-item click handler that stores the clicked position as the report's problem category and
 * then refreshes the report views. The order matters, because the refresh must see the new
 * category.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class ReportProblemCategoryItemListener implements AdapterView.OnItemClickListener {
    final ReportProblemActivity activity;

    ReportProblemCategoryItemListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        ReportProblemActivity.setProblemCategory(activity, n);
        ReportProblemActivity.refreshViews(activity);
    }
}
