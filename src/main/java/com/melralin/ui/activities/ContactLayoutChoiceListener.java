/*
 * Applies a choice from the contact layout dialog. A different option updates the setting's
 * summary and saves the grid preference, while picking the current option again only closes the
 * dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class ContactLayoutChoiceListener implements DialogInterface.OnClickListener
{
    final ContactLayoutClickListener parent;
    
    ContactLayoutChoiceListener(final ContactLayoutClickListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, int n) {
        Label_0097: {
            // Negative values, such as the dialog's button constants, return without dismissing.
            if (n >= 0) {
                dialogInterface.dismiss();
                // For example, with 2 options, current mode 1 and a tap on index 0, the summary
                // becomes options[0] and true is stored.
                n %= this.parent.options.length;
                if (n != SettingsContactsActivity.getLayoutMode()) {
                    this.parent.view.setSummary(this.parent.options[n]);
                    break Label_0097;
                }
            }
            return;
        }
        // the first option is the grid layout
        SettingsContactsActivity.savePreference("contacts_layout_grid", n == 0);
    }
}
