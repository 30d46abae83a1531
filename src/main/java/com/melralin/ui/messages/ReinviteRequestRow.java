package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Contact2;
import com.melralin.model.Message2;
import com.melralin.model.UserDataModel;
import com.melralin.ui.LinkifyTextView;
import com.melralin.ui.chats.ItemDelegate;

/**
 * Controller and view holder for the invite request message
 * which is shown when a reinvite request has been received from
 * an existing peer.
 */
public final class ReinviteRequestRow implements ItemDelegate {

    Message2 message;

    final UserDataModel controller;

    final Context context;

    LinkifyTextView bodyText;

    private TextView dateText;

    private View actionBar;

    Button acceptButton;

    Button rejectButton;

    /**
     * One task per row. Accept triggers it, and it reads message when it runs, so it acts on the
     * last bound message.
     */
    final ConditionMonitor inviteTask = new InviteTask(this);

    /**
     * Constructs a new message view for reinvite request messages.
     *
     * @param context a valid Context
     * @param controller a data model
     */
    public ReinviteRequestRow(final Context context, UserDataModel controller) {
        this.controller = controller;
        this.context = context;
    }

    /**
     * Creates the layout view for reinvite request messages.
     *
     * @see com.melralin.ui.chats.ItemDelegate#createView(android.view.LayoutInflater, android.view.ViewGroup)
     */
    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container) {
        // Not attached to the container here, because the caller adds the returned view.
        final View view = inflater.inflate(R.layout.chat_bubble_reinvite_request, container, false);
        dateText = (TextView) view.findViewById(R.id.message_date);
        bodyText = (LinkifyTextView) view.findViewById(R.id.message_body);
        actionBar = view.findViewById(R.id.message_accept_reject_bar);
        acceptButton = (Button) view.findViewById(R.id.message_accept_invite_button);
        rejectButton = (Button) view.findViewById(R.id.message_reject_invite_button);
        acceptButton.setOnClickListener(new AcceptInviteClickListener(this));
        rejectButton.setOnClickListener(new RejectInviteClickListener(this));
        return view;
    }

    /**
     * Binds the information in the provided <code>MessageItem</code>
     * to the view state.
     *
     * @see ItemDelegate#bind(java.lang.Object, int)
     */
    @Override
    public final void bind(final Object data, final int position) throws ObservableException {
        final MessageItem item = (MessageItem) data;
        message = item.message;
        // The sender must resolve to a contact, since its uri is read on the next line.
        final Contact2 user = controller.getUser(item.message.senderUri);
        final boolean eligible = MessageTextHelper.isEligibleContact(user.uri);
        MessageViewHelper.setTextScaled(bodyText, item.progress.getValue().floatValue());
        String message;
        // Eligible senders get the add-contact message with the Accept/Reject bar hidden. Other
        // senders see the bar and the must-reinvite text.
        if (eligible) {
            actionBar.setVisibility(View.GONE);
            final String displayName = MessageTextHelper.getDisplayName(user);
            final String addContact = context.getString(R.string.phone_contact_add);
            // The display name is HTML-escaped because the result is set as HTML text. Markup in a
            // name would otherwise be rendered.
            message = context.getString(R.string.phone_contact_reinvite_message, TextUtils.htmlEncode(displayName), addContact);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            message = MessageTextHelper.getDisplayName(user);
            message = context.getString(R.string.conversation_must_reinvite, TextUtils.htmlEncode(message));
        }
        bodyText.setHtmlText(message);
        // The date is blanked on every bind for this row.
        dateText.setText("");
    }

    /**
     * Recycles the view state by clearing the message text.
     *
     * @see ItemDelegate#recycle()
     */
    @Override
    public final void recycle() {
        // Only the body text is cleared. message stays set, and the buttons keep their listeners.
        bodyText.setText(null);
    }
}
