/*
 * Renders a contact reinvite bubble. bind looks up the message sender in the user data store and
 * HTML-escapes the display name. It then builds the text from the phone_contact_reinvite_message
 * resource together with the phone_contact_add label and shows it as HTML. It inflates its own
 * layout instead of using a view holder, and createView must run before bind.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.chats.ItemDelegate;

public final class ContactInviteBubble implements ItemDelegate {
    private final UserDataModel contactStore;
    private TextView bodyText;
    private TextView dateText;
    private final Context context;

    public ContactInviteBubble(final Context context, final UserDataModel contactStore) {
        this.contactStore = contactStore;
        this.context = context;
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup parent) {
        View v = inflater.inflate(R.layout.chat_bubble_contactinvite_request, parent, false);
        dateText = (TextView) v.findViewById(R.id.message_date);
        bodyText = (TextView) v.findViewById(R.id.message_body);
        return v;
    }

    @Override
    public final void bind(final Object item, final int position) throws ObservableException {
        MessageItem mi = (MessageItem) item;
        Contact2 contact = contactStore.getContact(mi.message.senderUri);
        // Escaping is needed because the text is rendered as HTML below; a name such as A<b> would
        // otherwise be parsed as markup.
        String displayName = TextUtils.htmlEncode(MessageTextHelper.getDisplayName(contact));
        String text = context.getString(R.string.phone_contact_reinvite_message, displayName, context.getString(R.string.phone_contact_add));
        MessageViewHelper.setTextScaled(bodyText, mi.progress.get2());
        ((InlineImageTextView) bodyText).setHtmlText(text);
        // The date line is blanked, not hidden.
        dateText.setText("");
    }

    @Override
    public final void recycle() {
        bodyText.setText(null);
        dateText.setText(null);
    }
}
