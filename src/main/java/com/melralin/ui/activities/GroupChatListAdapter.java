/*
 * List adapter for the conversations of one group in GroupChatListActivity. newView inflates a row
 * and stores a GroupChatListViewHolder with its three views as the tag. bindView then fills the
 * title, the last-message text and the time from a Conversation. Rows are keyed by conversation
 * uri, and isEnabled blocks rows that cannot be deleted while action mode is active.
 */
package com.melralin.ui.activities;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Conversation;
import com.melralin.group.Message2;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.GroupHelper;

final class GroupChatListAdapter extends StableIdListAdapter {
    final GroupChatListActivity activity;

    GroupChatListAdapter(GroupChatListActivity groupchatlistactivity, ObservableValue observablevalue) {
        super(observablevalue);
        activity = groupchatlistactivity;
    }

    @Override
    public final void bindView(View view, Object obj) throws ObservableException {
        Conversation conversation = (Conversation)obj;
        // This depends on the holder tag set in newView, and a view inflated elsewhere would fail
        // this cast.
        GroupChatListViewHolder groupchatlistviewholder = (GroupChatListViewHolder)view.getTag();
        TextView textview = groupchatlistviewholder.title;
        String s;
        // The default conversation shows its group's name instead of its own name.
        if (conversation.defaultConversation) {
            s = Alaskaki.getGroupsModel().getGroup(activity.groupUri).name;
        } else {
            s = conversation.name;
        }
        textview.setText(s);
        // The last message is looked up by a cache key built from the last path segment of the
        // conversation uri and latestChatId parsed as a long. A non-numeric id throws
        // NumberFormatException here.
        Message2 groupmessage = Alaskaki.getGroupsModel().getGroupMessage(UserDataModel.buildCacheKey(MessageTextHelper.getLastPathSegment(conversation.uri), Long.parseLong(conversation.latestChatId)));
        groupchatlistviewholder.message.setText(GroupHelper.getMessageNotificationText(activity.baseContext, groupmessage, conversation.latestMessage));
        // The style is reset on every bind, so a reused row always shows the message in normal
        // style.
        groupchatlistviewholder.message.setTypeface(null, Typeface.NORMAL);
        // A timestamp of zero or less means there is no time to show, so the date is cleared
        // rather than left over from a reused row.
        if (conversation.latestTimestamp > 0L) {
            groupchatlistviewholder.date.setText(DateFormatHelper.formatDateTime(activity.baseContext, conversation.latestTimestamp));
            return;
        } else {
            groupchatlistviewholder.date.setText("");
            return;
        }
    }

    @Override
    protected final Object getKey(Object obj) {
        // The conversation uri is the stable key for each row.
        return ((Conversation)obj).uri;
    }

    @Override
    public final boolean isEnabled(int i) {
        boolean flag;
        // Outside action mode, every row follows the base rule. Inside action mode, a row stays
        // selectable only if the user is an admin of the group and the conversation has canDelete.
        // Otherwise a toast explains why and the method returns false.
        if (activity.actionModeHelper == null || !activity.actionModeHelper.isActive() || GroupChatListActivity.chatService.getGroup(activity.groupUri).isAdmin && ((Conversation)activity.chatListAdapter.getItem(i)).canDelete) {
            flag = super.isEnabled(i);
        } else {
            CommonUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.group_cannot_delete_conversation), -1);
            flag = false;
        }
        return flag;
    }

    @Override
    public final View newView(int i, View view, ViewGroup viewgroup) {
        View view1 = LayoutInflater.from(activity).inflate(R.layout.list_item_group_chat, viewgroup, false);
        GroupChatListViewHolder groupchatlistviewholder = new GroupChatListViewHolder(this);
        groupchatlistviewholder.title = (InlineImageTextView)view1.findViewById(R.id.group_chat_title);
        groupchatlistviewholder.message = (InlineImageTextView)view1.findViewById(R.id.group_chat_message);
        groupchatlistviewholder.date = (TextView)view1.findViewById(R.id.group_chat_date);
        view1.setTag(groupchatlistviewholder);
        return view1;
    }
}
