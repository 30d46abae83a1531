/*
 * Shows a contact action popup for one participant row, stopping this listener's earlier popup
 * first if it is still running.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.ui.ContactActionTask;
import com.melralin.ui.ContactItem;

final class ParticipantClickListener implements android.view.View.OnClickListener {

    final ParticipantListTask parent;
    final ContactItem member;
    private ContactActionTask popup;

    ParticipantClickListener(ParticipantListTask participantListTask,
            ContactItem contactItem) {
        super();
        parent = participantListTask;
        member = contactItem;
    }

    @Override
    public final void onClick(View view) {
        // Dismiss the previous popup before showing a new one.
        if(popup != null && popup.running) {
            popup.stop();
            popup = null;
        }
        popup = new ContactActionTask(parent.cardView.getContext(), member);
        popup.start();
    }
}
