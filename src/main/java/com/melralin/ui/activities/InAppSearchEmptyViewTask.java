/*
 * Observable monitor that shows the no-results view when the sections loader has produced no
 * sections and hides it otherwise. It hides with GONE, so the hidden view takes no layout space.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class InAppSearchEmptyViewTask extends ObservableMonitor {
    InAppSearchEmptyViewTask(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override // com.melralin.async.ObservableMonitor
    protected final void evaluate() throws ObservableException {
        if (!this.activity.sectionsLoader.getList().isEmpty()) this.activity.noResultsView.setVisibility(View.GONE);
        else this.activity.noResultsView.setVisibility(View.VISIBLE);
    }

    final InAppSearchActivity activity;
}
