/*
 * Binds channel conversations into a sticky-header grid. `ChannelChatSectionLoader` produces the
 * sections, and their `Integer` keys drive `bindHeaderView`. Each row is a `ConversationItem`
 * whose last message is looked up in `activity.store`. That message decides the row's title, text,
 * status icon and date. `createItemView` stores a `ChannelChatViewHolder` as the view's tag, and
 * `bindItemView` relies on that tag being present.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.MultiAvatarView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TaskScheduler;

final class ChannelChatListAdapter extends StickyGridAdapter
{
    final ChannelChatListActivity activity;

    ChannelChatListAdapter(ChannelChatListActivity activity1, Context context, ObservableValue observablevalue, TaskScheduler taskscheduler)
    {
        super(context, observablevalue, taskscheduler);
        activity = activity1;
    }

    /**
     * Each item's key is its conversation display name.
     */
    protected final Object getKey(Object obj)
    {
        return ((ConversationItem)obj).getDisplayName();
    }

    protected final void bindHeaderView(View view, Object obj)
        throws ObservableException
    {
        Integer integer = (Integer)obj;
        ListHeaderView listheaderview = (ListHeaderView)view;
        // Key 0 is the active section; any other key, which the loader only ever sets to 1, gets
        // the inactive label.
        int i = integer.intValue() == 0 ? R.string.channel_chat_header_active : R.string.channel_chat_header_inactive;
        listheaderview.setLeftLabel(activity.getResources().getString(i));
        // The right label shows how many items belong to this section key.
        listheaderview.setRightLabel(getItemCountForKey(integer));
        listheaderview.findViewById(R.id.list_header_content);
        activity.getResources().getColor(R.color.my_channels_sticky_header_background);
    }

    protected final void bindItemView(View view, Object obj)
        throws ObservableException
    {
        ConversationItem conversationItem = (ConversationItem)obj;
        ChannelChatViewHolder holder = (ChannelChatViewHolder)view.getTag();
        Conversation conversation = conversationItem.conversation;
        // Each row shows the conversation's last message, looked up by conversation id and
        // lastMessageId.
        Message2 message2 = activity.store.getCachedMessage(MessageTextHelper.getLastPathSegment(conversation.conversationUri), conversation.lastMessageId);
        Contact2 contact2 = activity.store.getContact(message2.senderUri);
        // The title and avatar come from the first participant when there is one; otherwise the
        // default avatar is shown with the last message sender's name.
        if(conversation.participants.size() > 0)
        {
            Contact2 participant = activity.store.getContact(conversation.participants.get(0));
            holder.avatar.setContent(participant);
            holder.title.setText(participant.displayName);
        } else
        {
            holder.avatar.setContent(R.drawable.default_avatar);
            holder.title.setText(contact2.displayName);
        }
        // `isPrivate` is true when the loader found the first participant typing in this
        // conversation; the row then shows the writing-a-message text instead of the last message.
        if(conversationItem.isPrivate)
            holder.message.setText(activity.getResources().getString(R.string.conversation_is_writing_a_message));
        else
            holder.message.setText(MessageTextHelper.getMessageSpanned(activity, activity.store, message2));
        String s = conversation.draft.optString("message");
        // A non-empty draft under the `"message"` key overrides both the typing text and the last
        // message text.
        if(!TextUtils.isEmpty(s))
            holder.message.setText(s);
        Drawable drawable;
        // For incoming messages a draft shows the draft icon; otherwise the icon is the read or
        // unread one. The title is bold whenever the message is not `Read`, whether or not a draft
        // exists.
        if(message2.incoming)
        {
            if(TextUtils.isEmpty(s))
            {
                if(message2.status == MessageStatus2.Read)
                    drawable = activity.readIcon;
                else
                    drawable = activity.unreadIcon;
            } else
            {
                drawable = activity.draftIcon;
            }
            if(message2.status != MessageStatus2.Read)
                holder.title.setTypeface(null, Typeface.BOLD);
            else
                holder.title.setTypeface(null, Typeface.NORMAL);
        } else
        if(!TextUtils.isEmpty(s))
            drawable = activity.draftIcon;
        else
        if(message2.status == MessageStatus2.Sending)
            drawable = activity.sendingIcon;
        else
        if(message2.status == MessageStatus2.Sent)
            drawable = activity.sentIcon;
        else
        if(message2.status == MessageStatus2.Read)
            drawable = activity.readReceiptIcon;
        else
        if(message2.status == MessageStatus2.Delivered)
            drawable = activity.deliveredIcon;
        else
        if(message2.status == MessageStatus2.Failed)
            drawable = activity.failIcon;
        else
        if(message2.status == MessageStatus2.Pending)
            drawable = activity.clockIcon;
        else
            drawable = activity.availableIcon;
        // The chosen icon goes in the left slot, in front of the message text.
        holder.message.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // A zero or negative timestamp is shown as an empty date instead of being formatted.
        if(message2.timestamp > 0L)
            holder.date.setText(DateFormatHelper.formatDateTime(activity, message2.timestamp));
        else
            holder.date.setText("");
    }

    protected final View createItemView(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_channel_chat, viewgroup, false);
        // The holder keeps the four child views so binding avoids `findViewById` on each reuse;
        // `bindItemView` reads it back through `getTag`.
        ChannelChatViewHolder holder = new ChannelChatViewHolder(this);
        holder.avatar = (MultiAvatarView)view.findViewById(R.id.chat_photo);
        holder.title = (InlineImageTextView)view.findViewById(R.id.chat_title);
        holder.message = (InlineImageTextView)view.findViewById(R.id.chat_message);
        holder.date = (TextView)view.findViewById(R.id.chat_date);
        view.setTag(holder);
        return view;
    }

    protected final View getLoadingView()
    {
        return new ListHeaderView(activity);
    }
}
