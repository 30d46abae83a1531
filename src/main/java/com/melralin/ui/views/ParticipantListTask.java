/*
 * Monitor that rebuilds the participant card from the presence model's member items for the card's
 * group. With no members it sets the count to 0 and clears the rows. Otherwise it shows the card,
 * sets view-more for more than 2 members, records memberCount, cancels still-queued row tasks and
 * posts a GroupMemberRowPopulator for each of the first 2 members. The title count comes from
 * memberCountValue, not from this list.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.GroupMember;
import com.melralin.ui.ContactCategory;
import com.melralin.ui.ContactItem;
import com.melralin.ui.MembershipState;

import java.util.List;

final class ParticipantListTask extends ObservableMonitor
{
    final GroupParticipantCardView cardView;

    ParticipantListTask(GroupParticipantCardView groupParticipantCardView) {
        super((byte) 0);
        cardView = groupParticipantCardView;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final List<ContactItem> participantList = Alaskaki.getPresenceModel().getGroupMemberItems(cardView.getGroupUri()).getList();
        // The empty branch leaves the card's visibility and the view-more button unchanged.
        if (participantList == null || participantList.isEmpty()) {
            // No participants to show card.
            cardView.titleCountView.setText(String.valueOf(0));
            cardView.container.removeAllViews();
        } else {
            // Has participants to show card.
            cardView.setVisibility(View.VISIBLE);
            cardView.viewMoreButton.setVisibility(participantList.size() > 2 ? View.VISIBLE : View.GONE);
            // Set before any row is posted, because each row reads memberCount to decide its
            // divider.
            cardView.memberCount = participantList.size();
            cardView.container.removeAllViews();
            // Cancel rows still pending from an earlier update.
            if (!cardView.pendingTasks.isEmpty()) {
                // Cancelling queued rows from an earlier pass keeps them from being appended after
                // the container was cleared.
                for (Runnable pendingTask : cardView.pendingTasks) {
                    cardView.container.removeCallbacks(pendingTask);
                }
            }
            // show maximum 2 participants.
            int count = 0;
            for (ContactItem currentParticipant : participantList) {
                if (count >= 2) {
                    break;
                }
                // The admin bar shows only for active members whose data is a GroupMember flagged
                // admin; because && short-circuits, the cast runs only when the state is
                // ACTIVE_MEMBER.
                GroupMemberRowPopulator processor = new GroupMemberRowPopulator(cardView, currentParticipant.state == MembershipState.ACTIVE_MEMBER && ((GroupMember) currentParticipant.contactData).isAdmin,
                // The add-contact icon is shown for every category not listed here.
                        currentParticipant.category != ContactCategory.BBMContact && currentParticipant.category != ContactCategory.GroupInviteSent && currentParticipant.category != ContactCategory.BbmdsInviteSent && currentParticipant.category != ContactCategory.BbmdsInviteReceived && currentParticipant.category != ContactCategory.Default && currentParticipant.category != ContactCategory.Me, currentParticipant.displayName,
                        new ParticipantClickListener(this,
                                currentParticipant), currentParticipant.contactData);
                // Maintain the pending task list and remove them when new participant comes.
                cardView.pendingTasks.add(processor);
                // Post GroupMemberRowPopulator to process only listed participants.
                cardView.container.post(processor);
                count++;
            }
            // Example: with 5 members, two rows are posted, view-more is shown, and the title
            // shows memberCountValue.
            String participantCount = String.valueOf(cardView.memberCountValue.get2());
            cardView.titleCountView.setText(participantCount);
        }
    }
}
