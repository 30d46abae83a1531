/*
 * Toggles a member in or out of the new-admin selection when its row is tapped, then updates the
 * toolbar to match the selection.
 */
package com.melralin.ui.activities;

import com.melralin.group.GroupMember;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.R;

final class SelectAdminItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSelectNewAdminActivity activity;
    
    SelectAdminItemClickListener(GroupSelectNewAdminActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
        int position, long id) {
        // The view's activated state marks the row as selected; it is flipped first, and its new
        // value decides between add and remove.
        view.setActivated(!view.isActivated());
        if (view.isActivated()) {
            activity.candidates.add((GroupMember) activity.adminAdapter.getItem(position));
        } else {
            activity.candidates.remove(activity.adminAdapter.getItem(position));
        }
        // With no candidates the positive button is disabled and the plain title is shown; with
        // two selected, the selection title is formatted with 2.
        activity.buttonToolbar
            .setPositiveButtonEnabled(activity.candidates.size() > 0);
        activity.buttonToolbar
            .setTitle(activity.candidates.size() > 0
                ? String
                    .format(
                        activity.getResources().getString(
                        R.string.activity_select_new_admin_title_selection),
                        activity.candidates.size())
                : activity.getResources().getString(
                    R.string.activity_select_new_admin_title));
    }
}
