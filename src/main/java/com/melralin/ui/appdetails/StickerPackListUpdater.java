/*
 * Applies one ViewState to a StickerPackListFragment when run. The error container shows only for
 * an Error status with no items. While it shows, the grid is hidden, and the retry message and
 * button are offered until errorCount reaches 3. The loading view follows a Loading status, and
 * the fragment's stickerPacks list is then replaced by the state's items.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.ui.state.LoadStatus;
import com.melralin.ui.state.ViewState;

public final class StickerPackListUpdater implements Runnable {

    final ViewState state;
    final StickerPackListFragment fragment;

    public StickerPackListUpdater(StickerPackListFragment fragment, ViewState state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        int errorVisibility;
        int value;
        // 0 and 8 are View.VISIBLE and View.GONE; an error that arrives with items already loaded
        // keeps the grid and hides the error.
        if(state.status == LoadStatus.Error && state.items.isEmpty()) {
            errorVisibility = 0;
        } else {
            errorVisibility = 8;
        }

        if(fragment.serverUnavailableContainer.getVisibility() != errorVisibility) {
            fragment.serverUnavailableContainer.setVisibility(errorVisibility);
        }

        if(fragment.serverUnavailableContainer.getVisibility() == View.VISIBLE) {
            // For example, errorCount 2 still offers retry, while 3 or more hides both the message
            // and the button.
            if(state.errorCount >= 3) {
                value = 8;
            } else {
                value = 0;
            }

            if(fragment.serverUnavailableRetryMessage.getVisibility() != value) {
                fragment.serverUnavailableRetryMessage.setVisibility(value);
                fragment.retryButton.setVisibility(value);
            }
            fragment.setGridVisibility(8);
        } else {
            fragment.setGridVisibility(0);
        }

        if(state.status == LoadStatus.Loading) {
            value = 0;
        } else {
            value = 8;
        }
        if(fragment.loadingContainer.getVisibility() != value) {
            fragment.loadingContainer.setVisibility(value);
        }

        // The old size is read before the list is swapped, and only growth notifies. For example,
        // 20 to 40 packs reports 20 items inserted at 20 and restarts the owned-state check.
        // Shrinking or an equal size sends no notification.
        value = fragment.stickerPacks.size();
        fragment.stickerPacks = state.items;
        int newSize = fragment.stickerPacks.size();
        if(value < newSize) {
            fragment.adapter.notifyItemRangeInserted(value, newSize - value);
            fragment.refresher.start();
        }
    }
}
