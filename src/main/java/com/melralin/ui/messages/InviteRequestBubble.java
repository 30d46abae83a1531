/*
 * Shows a request to add someone to a conference: its date, a body naming the inviter and invitee,
 * and Accept and Reject buttons. bind looks up the ConferenceInvitation from the message's
 * confInviteRequestId along with both users, waits until both users are known, then chooses the
 * body text and button visibility from the invitation state. The button listeners read
 * conversationId and dataModel from this object to register the response, so the id they send is
 * whatever bind last stored.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.ConferenceInvitation;
import com.melralin.model.Contact2;
import com.melralin.model.InvitationState;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;

/**
 * This class contains rendering logic for Invitation Request Messages.
 */
public final class InviteRequestBubble implements ItemDelegate {

    /**
     * Holds the invitation request id rather than a conversation id; it is empty until bind runs
     * and is read by both button listeners.
     */
    String conversationId = "";
    /**
     * Package-private so the button listeners can cast it to ObjectStore and register the response
     * message.
     */
    final UserDataModel dataModel;
    private final CategoryResolver categoryResolver;
    private final Context context;
    private TextView dateView;
    private TextView bodyView;
    private Button acceptButton;
    private Button rejectButton;

    /**
     * Constructs InviteRequestBubble with the specified parameters
     * 
     * @param context
     *            the context used to load strings
     * @param dataModel
     *            the model used to look up contact details
     * @param categoryResolver
     *            the category resolver used to build display names
     */
    public InviteRequestBubble(Context context, UserDataModel dataModel, CategoryResolver categoryResolver) {
        this.dataModel = dataModel;
        this.categoryResolver = categoryResolver;
        this.context = context;

    }

    /** {@inheritDoc} */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Listeners are attached once here; bind only changes text and visibility.
        View view = inflater.inflate(R.layout.chat_bubble_invite_request, container, false);
        this.dateView = (TextView) view.findViewById(R.id.message_date);
        this.bodyView = (TextView) view.findViewById(R.id.message_body);
        this.acceptButton = (Button) view.findViewById(R.id.message_accept_invite_button);
        this.rejectButton = (Button) view.findViewById(R.id.message_reject_invite_button);

        this.acceptButton.setOnClickListener(new InviteAcceptClickListener(this));
        this.rejectButton.setOnClickListener(new InviteRejectClickListener(this));

        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void recycle() {
        // Button visibility is not reset here; bind sets it once both users are known.
        this.bodyView.setText(null);
        this.dateView.setText(null);
    }

    /** {@inheritDoc} */
    @Override
    public void bind(Object object, int position) throws ObservableException {
        MessageItem messageItem = (MessageItem) object;

        // extract out the model fields
        Message2 message = messageItem.message;
        // The id is stored before the user check, so a click while the users are still loading
        // sends this request's id.
        this.conversationId = message.confInviteRequestId;
        ConferenceInvitation request = this.dataModel.getConferenceInvitation(message.confInviteRequestId);

        Contact2 inviter = this.dataModel.getUser(request.inviterUri);
        Contact2 invitee = this.dataModel.getUser(request.inviteeUri);

        // Don't do anything until we get these
        if ((inviter.status != TriState.YES) || (invitee.status != TriState.YES)) {
            // Until both users are YES, the views keep whatever they showed before.
            return;
        }

        final float textScale = messageItem.progress.get();
        MessageViewHelper.setTextScaled(this.bodyView, textScale);
        
        String htmlBody;
        // Names are HTML-encoded because the body is set as HTML text.
        String inviterName = MessageTextHelper.getHtmlEncodedDisplayName(this.context, this.categoryResolver,
                inviter);
        String inviteeName = MessageTextHelper.getHtmlEncodedDisplayName(this.context, this.categoryResolver,
                invitee);

        int visibility;
        // Denied shows both names and hides the buttons; Accepted shows only the invitee's name
        // and hides them; any other state shows the request text with both names and the buttons.
        if (request.state == InvitationState.Denied) {
            htmlBody = this.context.getString(R.string.conversation_incoming_invite_req_denied, inviterName, inviteeName);
            visibility = View.GONE;
        } else if (request.state == InvitationState.Accepted) {
            htmlBody = this.context.getString(R.string.conversation_incoming_invite_req_accepted, inviteeName);
            visibility = View.GONE;
        } else {
            htmlBody = this.context.getString(R.string.conversation_incoming_invite_req, inviterName, inviteeName);
            visibility = View.VISIBLE;
        }

        this.rejectButton.setVisibility(visibility);
        this.acceptButton.setVisibility(visibility);

        ((InlineImageTextView) this.bodyView).setHtmlText(htmlBody);

        // The date line comes from the message timestamp.
        this.dateView.setText(DateFormatHelper.formatDateTime(this.context, message.timestamp));
    }
}
