/*
 * Opens the profile of the toolbar's current group when the toolbar container is tapped.
 */
package com.melralin.bali.ui.main.groups;

import android.view.View;

import com.melralin.util.GroupHelper;

final class GroupsClickListener implements View.OnClickListener {
    final GroupsMainToolbar toolbar;

    GroupsClickListener(GroupsMainToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        // The tap is ignored once setup has set clickable to false.
        if (this.toolbar.clickable) {
            GroupHelper.openGroupProfile(this.toolbar.getContext(), this.toolbar.groupUri.get());
        }
    }
}
