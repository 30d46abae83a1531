/*
 * Starts a contact action task for the tapped member row and keeps the task in activity.presenter.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.ui.ContactActionTask;
import com.melralin.ui.ContactItem;

final class ParticipantItemClickListener implements AdapterView.OnItemClickListener {
    final GroupParticipantDetailsActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AppLog.logGesture("mOnItemClickListener onItemClick", GroupParticipantDetailsActivity.class);
        // A task still running from an earlier tap is stopped and cleared before the new one takes
        // its place.
        if (activity.presenter != null && activity.presenter.running) {
            activity.presenter.stop();
            activity.presenter = null;
        }
        // The row is read from the members adapter, so its items must be ContactItem objects.
        activity.presenter = new ContactActionTask(activity, (ContactItem) activity.membersAdapter.getItem(position));
        activity.presenter.start();
    }

    ParticipantItemClickListener(final GroupParticipantDetailsActivity activity) {

        this.activity = activity;
    }

}
