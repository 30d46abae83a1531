/*
 * Equivalence check for the presenter's state notifier that ignores everything except status.
 */
package com.melralin.ui.presenter;

import com.melralin.ui.state.ViewState;
import com.melralin.ui.store.EquivalenceChecker;

/**
 * Evaluates whether the {@link ViewState} status is different.
 */
final class ItemComparator implements EquivalenceChecker<ViewState> {

    final ChatListPresenter presenter;

    ItemComparator(ChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean areContentsChanged(ViewState oldState, ViewState newState) {
        // A null oldState.status throws; changed items with the same status count as unchanged.
        return !oldState.status.equals(newState.status);
    }
}
