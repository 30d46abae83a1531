/*
 * Looks up the conversations of one group and routes the share. With several conversations it
 * opens GroupChatListActivity for a result, which ShareWithGroupFragment.onActivityResult handles.
 * With exactly one it shares straight into it and finishes the activity.
 */
package com.melralin.ui.share;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.FilteredList;
import com.melralin.group.Conversation;
import com.melralin.ui.activities.GroupChatListActivity;
import com.melralin.util.ShareIntentHelper;

final class GroupChatLookupTask extends ConditionMonitor {
    final ShareWithGroupFragment fragment;
    private String groupUri;

    public GroupChatLookupTask(ShareWithGroupFragment fragmentParent, String groupUri) {
        this.fragment = fragmentParent;
        this.groupUri = groupUri;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        FilteredList<Conversation> groupChats = Alaskaki.getPresenceModel().getGroupConversationsFor(this.groupUri);
        // An empty list is handled like an unloaded one, so the check keeps returning false for as
        // long as the group has no conversations.
        if (groupChats.getList() == null || groupChats.getList().size() == 0) {
            return false;
        }
        int size = groupChats.getList().size();
        if (size > 1) {
            Intent intent = new Intent(this.fragment.getActivity(), GroupChatListActivity.class);
            intent.putExtra("groupUri", this.groupUri);
            // extra_for_result asks the picker to return its choice, and REQUEST_CODE_PICK_GROUP
            // lets onActivityResult match the reply.
            intent.putExtra("extra_for_result", true);
            this.fragment.startActivityForResult(intent, ShareWithGroupFragment.REQUEST_CODE_PICK_GROUP);
        } else if (size == 1) {
            Conversation chat = groupChats.getList().get(0);
            // A single conversation with an empty uri is not shared, yet the check still returns
            // true and the activity stays open.
            if (chat != null && !chat.uri.isEmpty()) {
                ShareIntentHelper.shareToGroup(this.fragment.getActivity(), this.fragment.shareMode, this.fragment.shareData, this.groupUri, chat.uri);
                this.fragment.getActivity().finish();
            }
        }
        return true;
    }
}
