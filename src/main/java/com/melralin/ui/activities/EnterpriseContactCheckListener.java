/*
 * Checkbox listener shared by all result rows that turns a check change into a change of the
 * activity's selectedContacts. It gets the row view from the checkbox tag and asks the results
 * list for that row's position and item.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.melralin.util.ContactDisplay;

final class EnterpriseContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EnterpriseContactAdapter owner;

    EnterpriseContactCheckListener(EnterpriseContactAdapter enterpriseContactAdapter) {
        this.owner = enterpriseContactAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        View view = (View) compoundButton.getTag();
        if (view != null) {
            int positionForView = this.owner.activity.resultsList.getPositionForView(view);
            ContactDisplay contactDisplay = (ContactDisplay) this.owner.activity.resultsList.getItemAtPosition(positionForView);
            // In multi-select mode a check adds the contact and an uncheck removes it. In
            // single-select mode a check adds the contact and starts the user lookup at once,
            // while an uncheck leaves the set as it is.
            if (this.owner.activity.isMultiSelectMode()) {
                if (z) {
                    this.owner.activity.selectedContacts.add(contactDisplay);
                } else {
                    this.owner.activity.selectedContacts.remove(contactDisplay);
                }
            } else if (z) {
                this.owner.activity.selectedContacts.add(contactDisplay);
                this.owner.activity.lookupSelectedUsers();
            }
            // The row highlight and the selection UI are refreshed in both modes.
            view.setActivated(z);
            this.owner.activity.updateSelectionUi();
        }
    }
}
