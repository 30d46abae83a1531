package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ConversationMember;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.util.TriState;

/**
 * Shows at most five participants and the total count; the view-more button is shown only when
 * there are more than five.
 */
final class ParticipantsPreviewUpdater extends ObservableMonitor {
    final ViewMpcProfileActivity activity;

    ParticipantsPreviewUpdater(ViewMpcProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        // Rows are rebuilt from scratch on each evaluation.
        activity.participantsContainer.removeAllViews();
        int displayedRows = 0;
        for (ConversationMember member : activity.contactsObserver.getList()) {
            final Contact2 contact = Alaskaki.getModel().getContact(member.userUri);
            // The first contact whose status is not YES ends the preview, even if later ones are
            // ready.
            if (contact.status == TriState.YES) {
                DrawableHolder drawableHolder = Alaskaki.getModel().getDrawableHolder(contact).get();
                // Rows are posted, so they are added after this evaluation returns, in list order.
                activity.participantsContainer.post(new MpcParticipantRowRunnable(activity, contact, member, drawableHolder));
                displayedRows ++;
                if (displayedRows == 5)
                    break; // no more than five rows
            } else {
                break; // if contact status is not pertinent, skip the rest
            }
        }

        // The count is the full total, not the number of rows drawn.
        String participantCount = String.valueOf(activity.contactsObserver.size());
        activity.participantsCount.setText(participantCount);
        // View more appears only above five: a count of 6 shows it, 5 hides it.
        activity.viewMoreButton.setVisibility(activity.contactsObserver.size() <= 5 ? View.GONE : View.VISIBLE);
    }
}
