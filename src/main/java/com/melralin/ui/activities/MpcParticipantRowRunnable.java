/*
 * Builds one participant row for the group profile and appends it to the activity's
 * participantsContainer. It inflates the row layout, sets the avatar and name, and shows a status
 * line for members in KeyExchange or Restricted state. It then chooses between a retry icon and an
 * add-contact icon. The row's click goes to MpcRowClickListener, which reads the contact and
 * member held here.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationMember;
import com.melralin.model.DrawableHolder;
import com.melralin.model.MemberState;
import com.melralin.model.PairingRequest;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ChatParticipantUtils;
import com.melralin.ui.ParticipantState;

final class MpcParticipantRowRunnable implements Runnable {

    @Override
    public final void run() {
        // If the contact or the member is missing, no row is added at all.
        if (this.contact != null && this.member != null) {
            // Inflating with attachToRoot false lets the container supply layout params, while
            // addView at the end does the attaching.
            final View v = this.activity.getLayoutInflater().inflate(R.layout.list_item_mpc_participant, this.activity.participantsContainer, false);
            AvatarView mPhoto = (AvatarView) v.findViewById(R.id.member_photo);
            TextView mUsername = (TextView) v.findViewById(R.id.member_username);
            TextView mDescription = (TextView) v.findViewById(R.id.member_status);
            ImageView mItemAction = (ImageView) v.findViewById(R.id.add_as_contact);
            ImageView mRetry = (ImageView) v.findViewById(R.id.retry_key_exchange);
            final int state = ChatParticipantUtils.getParticipantState(this.contact);

            mPhoto.setContent(this.status);
            mUsername.setText(MessageTextHelper.getDisplayName(this.contact));

            // status description
            final PairingRequest request = ChatParticipantUtils.findLatestSession(this.member);
            // Example: a Restricted member shows the status text but is not in KeyExchange, so it
            // never gets the retry icon.
            if (this.member.state == MemberState.KeyExchange || this.member.state == MemberState.Restricted) {
                mDescription.setText(ChatParticipantUtils.getStatusText(this.member, request));
                mDescription.setVisibility(View.VISIBLE);
            } else {
                mDescription.setVisibility(View.GONE);
            }

            // retry
            if (this.member.state == MemberState.KeyExchange && ChatParticipantUtils.isRetryable(request)) {
                mRetry.setVisibility(View.VISIBLE);
                mItemAction.setVisibility(View.GONE);
            } else {
                mRetry.setVisibility(View.GONE);
                mItemAction.setVisibility(state == ParticipantState.ADD_CONTACT ? View.VISIBLE : View.GONE);
            }

            v.setOnClickListener(new MpcRowClickListener(this));

            this.activity.participantsContainer.addView(v);
        }
    }

    public MpcParticipantRowRunnable(ViewMpcProfileActivity activity, Contact2 contact, ConversationMember member, DrawableHolder status) {
        this.activity = activity;
        this.contact = contact;
        this.member = member;
        this.status = status;
    }

    // Members
    final ViewMpcProfileActivity activity;
    Contact2 contact;
    ConversationMember member;
    private DrawableHolder status;
}
