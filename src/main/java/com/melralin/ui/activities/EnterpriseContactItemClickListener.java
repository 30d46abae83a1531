/*
 * Item click handler that toggles a row by flipping its checkbox rather than editing
 * selectedContacts directly. The checkbox's change listener then does the actual add or remove.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.util.ContactDisplay;

final class EnterpriseContactItemClickListener implements AdapterView.OnItemClickListener {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactItemClickListener(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        EnterpriseContactViewHolder enterpriseContactViewHolder = (EnterpriseContactViewHolder) view.getTag();
        // A view without a holder tag is ignored.
        if (enterpriseContactViewHolder != null) {
            ContactDisplay contactDisplay = (ContactDisplay) this.activity.resultsAdapter.getItem(i);
            boolean contains = this.activity.selectedContacts.contains(contactDisplay);
            // The new checked state is the opposite of whether the item is currently in
            // selectedContacts.
            enterpriseContactViewHolder.checkBox.setChecked(!contains);
        }
    }
}
