/*
 * Change callback that rechecks the new group form's submit state whenever it is told that
 * something changed.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ChangeCallback;

final class NewGroupUpdateCallback implements ChangeCallback {
    final NewGroupActivity activity;

    NewGroupUpdateCallback(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.updateSubmitState();
    }
}
