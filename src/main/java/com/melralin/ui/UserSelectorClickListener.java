/*
 * Click handler for the user selector. The root, the selected item and the toggle all open or
 * close the list. The all item resets selectedItem to type 0, closes the list, hides itself and
 * calls onCancel on the listener.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;

final class UserSelectorClickListener implements View.OnClickListener {
    final BrirotoUserSelector selector;

    UserSelectorClickListener(BrirotoUserSelector selector) {
        super();

        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_briroto_user_selector_root:
            case R.id.view_briroto_user_selector_selected:
            case R.id.view_briroto_user_selector_toggle:
                AppLog.logGesture("Toggle/Selected Clicked", BrirotoUserSelector.class);
                // Flips the list's visibility. The two lines that follow read the new visibility,
                // so the toggle's activated state and the item's expanded state always match the
                // list.
                this.selector.listContainer.setVisibility(
                        this.selector.listContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                this.selector.toggleButton.setActivated(this.selector.listContainer.getVisibility() == View.VISIBLE);
                this.selector.selectedItem.setExpanded(this.selector.listContainer.getVisibility() == View.VISIBLE);
                break;
            case R.id.view_briroto_user_selector_all:
                AppLog.logGesture("All Clicked", BrirotoUserSelector.class);
                // Type 0 makes BrirotoUserAdapter list every user.
                this.selector.selectedItem.setType(0);
                // Refreshed after the type change so the adapter counts and filters every user
                // again.
                this.selector.adapter.notifyDataSetChanged();
                this.selector.listContainer.setVisibility(View.GONE);
                this.selector.toggleButton.setActivated(false);
                // The all item stays hidden until a row is picked again.
                this.selector.allItem.setVisibility(View.GONE);
                // With no listener set, the reset still happens in the view.
                if (this.selector.listener != null) {
                    this.selector.listener.onCancel();
                }
        }

    }
}
