package com.melralin.ui.appdetails;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;

/**
 * List adapter: each row shows name, avatar and a second line with either the unread message or
 * the status text.
 */
final class ListContactAdapter extends ListSectionAdapter {
    final ContactsFragment fragment;

    ListContactAdapter(ContactsFragment contactsfragment, Context context, ObservableValue observablevalue, TaskScheduler taskscheduler) {
        super(contactsfragment, context, observablevalue, taskscheduler);
        fragment = contactsfragment;
    }

    @Override
    public final View createItemView(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(Alaskaki.getInstance()).inflate(R.layout.list_item_contact_list, viewgroup, false);
        ((AvatarView)view.findViewById(R.id.contact_avatar)).setLimitedLengthAnimation(false);
        return view;
    }

    @Override
    protected final void bindGroup(View view, LocalContact localcontact) {
        TextView textview = (TextView)view.findViewById(R.id.contact_name);
        AvatarView avatarview = (AvatarView)view.findViewById(R.id.contact_avatar);
        // Phone contact rows have no message line.
        view.findViewById(R.id.contact_message).setVisibility(View.GONE);
        textview.setText(localcontact.name);
        // Clears bold left on a recycled row.
        textview.setTypeface(null, Typeface.NORMAL);
        avatarview.setContent(localcontact);
    }

    @Override
    protected final void bindUser(View view, Contact2 contact)
        throws ObservableException {
        TextView textview = (TextView)view.findViewById(R.id.contact_name);
        AvatarView avatarview = (AvatarView)view.findViewById(R.id.contact_avatar);
        InlineImageTextView inlineimagetextview = (InlineImageTextView)view.findViewById(R.id.contact_message);
        if (TextUtils.equals(contact.uri, "contacts_fragment_find_more_fake_user_uri")) {
            textview.setText(R.string.find_more_friends);
            textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            avatarview.setContent(R.drawable.add_more_friends_list);
            fragment.getResources().getColor(R.color.invite_more_background);
            // Placeholder rows hide the message line.
            inlineimagetextview.setVisibility(View.GONE);
        } else
        if (TextUtils.equals(contact.uri, "contacts_fragment_search_cloud_directory_user_uri")) {
            textview.setText(R.string.cloud_directory_contact_add_coworkers);
            textview.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            avatarview.setContent(R.drawable.find_coworker_list);
            inlineimagetextview.setVisibility(View.GONE);
        } else {
            String s;
            Drawable drawable;
            Conversation conversation;
            textview.setText(MessageTextHelper.getDisplayName(contact));
            // Regular style by default; bold below only for an unread incoming last message.
            textview.setTypeface(null, Typeface.NORMAL);
            avatarview.setContent(contact);
            avatarview.setLimitedLengthAnimation(false);
            conversation = Alaskaki.getAdsModel().getConversation(contact.uri);
            // Without a resolved conversation, the status text is shown with no icon.
            if (conversation != null && conversation.triState == TriState.YES) {
                Message2 message = Alaskaki.getAdsModel().getCachedMessage(MessageTextHelper.getLastPathSegment(conversation.conversationUri), conversation.lastMessageId);
                boolean unread = message.incoming && message.status != MessageStatus2.Read;
                textview.setTypeface(null, unread ? 1 : 0);
                if (unread) {
                    Spanned spanned = MessageTextHelper.getMessageSpanned(fragment.context, Alaskaki.getAdsModel(), message);
                    // An empty rendering leaves the text empty, which hides the message line
                    // below.
                    if (!TextUtils.isEmpty(spanned)) {
                        s = spanned.toString();
                    } else {
                        s = "";
                    }
                } else {
                    s = MessageTextHelper.getStatusLine(fragment.context, contact);
                }
                // Icon by message type: ping, picture or file transfer, broadcast, otherwise plain
                // unread.
                if (unread) {
                    if (message.type == MessageType.Ping)
                        drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_ping);
                    else
                    if (message.type == MessageType.PictureTransfer || message.type == MessageType.FileTransfer)
                        drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_file);
                    else
                    if (message.type == MessageType.Broadcast)
                        drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_broadcast_unread);
                    else
                        drawable = fragment.getResources().getDrawable(R.drawable.ic_item_message_unread);
                } else {
                    // Read messages show the status text with no icon.
                    drawable = null;
                }
            } else {
                s = MessageTextHelper.getStatusLine(fragment.context, contact);
                drawable = null;
            }
            // Rows whose layout lacks the message view skip the second line.
            if (inlineimagetextview != null) {
                inlineimagetextview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // Empty text hides the line (GONE) and clears it; otherwise it is shown (VISIBLE).
                if (TextUtils.isEmpty(s)) {
                    inlineimagetextview.setVisibility(View.GONE);
                    inlineimagetextview.setText("");
                } else {
                    inlineimagetextview.setVisibility(View.VISIBLE);
                    inlineimagetextview.setText(s);
                }
            }
        }
    }
}
