package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Shows the progress bar until the people-you-know loader has its friends, then the grid.
 */
final class SuggestionsMonitor extends ObservableMonitor {
    final PeopleYouKnowFragment fragment;

    SuggestionsMonitor(PeopleYouKnowFragment fragment) {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // Reading the list waits here until the loader has it.
        fragment.friendsModel.getList();
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.friendsGrid != null) {
            fragment.friendsGrid.setVisibility(View.VISIBLE);
        }
    }
}
