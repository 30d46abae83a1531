package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.ui.ContactActionTask;
import com.melralin.ui.ContactItem;

/**
 * Runs the contact action for the tapped participant.
 */
final class ParticipantItemClickListener implements AdapterView.OnItemClickListener {
    final GroupParticipantDetailsActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AppLog.logGesture("mOnItemClickListener onItemClick", GroupParticipantDetailsActivity.class);
        // A task that is still running is stopped first, so clicks here never leave two contact
        // tasks running.
        if (activity.contactTask != null && activity.contactTask.running) {
            activity.contactTask.stop();
            activity.contactTask = null;
        }
        activity.contactTask = new ContactActionTask(activity, (ContactItem) activity.participantsAdapter.getItem(position));
        activity.contactTask.start();
    }

    ParticipantItemClickListener(final GroupParticipantDetailsActivity activity) {

        this.activity = activity;
    }

}
