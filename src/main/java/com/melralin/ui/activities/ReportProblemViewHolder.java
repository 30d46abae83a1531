/*
 * Caches the two text views of one list row, so getView skips repeated findViewById lookups.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

final class ReportProblemViewHolder {

    final ReportProblemAdapter adapter;

    TextView title;
    TextView subtitle;

    ReportProblemViewHolder(ReportProblemAdapter adapter) {
        this.adapter = adapter;
    }
}
