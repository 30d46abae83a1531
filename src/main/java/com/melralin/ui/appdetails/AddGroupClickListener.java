/*
 * Opens NewGroupActivity when the add-group button that GroupsFragment wires up in onCreateView is
 * clicked. The fragment supplies the Context and starts the activity.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.NewGroupActivity;

final class AddGroupClickListener implements View.OnClickListener {
    final GroupsFragment fragment;

    AddGroupClickListener(GroupsFragment groupsFragment) {
        this.fragment = groupsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.getContext(), NewGroupActivity.class));
    }
}
