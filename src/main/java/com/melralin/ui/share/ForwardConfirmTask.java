/*
 * Decides when a forward confirmation dialog can be shown for a picked conversation, and builds
 * its message. checkDone returns false while the data it needs is not ready: a group whose join
 * state is MAYBE, or a conversation without a subject whose participants are still pending. Once
 * the data is ready it shows the dialog through ShareIntentHelper and stores it in the fragment's
 * progressDialog, so onDestroyView can dismiss it. The dialog's button is wired to a
 * ForwardConfirmClickListener, which reads this task's fragment and entry to perform the share.
 */
package com.melralin.ui.share;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.Group;
import com.melralin.model.Conversation;
import com.melralin.model.ConversationFilter;
import com.melralin.model.ConversationMember;
import com.melralin.model.MemberState;
import com.melralin.model.ObjectStore;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.async.ObservableListValue;
import com.melralin.util.ShareIntentHelper;
import com.melralin.util.TriState;
import com.melralin.d.lists.MessageTextHelper;

import java.util.List;

final class ForwardConfirmTask extends ConditionMonitor {
    /**
     * Supplies strings, the activity, and the share mode and payload, and receives the shown
     * dialog.
     */
    final ShareWithConversationFragment fragment;
    /**
     * The picked list item; its isGroup flag decides whether contact or conversation is read.
     */
    final ConversationItem entry;

    public ForwardConfirmTask(ShareWithConversationFragment fragmentParent, ConversationItem ope) {
        this.fragment = fragmentParent;
        this.entry = ope;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        final boolean isGroup = this.entry.isGroup;
        String message;
        if (isGroup) {
            com.melralin.group.Conversation gc = this.entry.contact;
            Group group = Alaskaki.getPresenceModel().findGroup(gc.groupUri);
            // A MAYBE join state reports the check as not done, so no title is built from an
            // unsettled group.
            if (group.joinState == TriState.MAYBE) {
                return false;
            }
            // A group's default conversation is titled by the group name alone; any other
            // conversation uses the two-part group chat title built from the group and
            // conversation names.
            String groupTitle = gc.defaultConversation ? group.name : this.fragment.getString(R.string.chats_group_chat_item_title, group.name, gc.name);
            message = String.format(this.fragment.getString(R.string.forward_messages_confirmation), groupTitle);
        } else {
            ObservableListValue<ConversationMember> conversationMembers = ((ObjectStore) Alaskaki.getAdsModel()).getParticipants(new ConversationFilter().withConversationUri(this.entry.conversation.conversationUri));
            Conversation con = Alaskaki.getAdsModel().getConversation(this.entry.conversation.conversationUri);
            // A subject, when present, is the whole title, so only conversations without a subject
            // wait on the member list.
            if (TextUtils.isEmpty(con.subject)) {
                if (conversationMembers == null || conversationMembers.isPending()) {
                    return false;
                }
                // With no members, the empty-chat string is used as the name in the confirmation.
                if (((List) conversationMembers.get()).size() == 0) {
                    message = this.fragment.getString(R.string.chats_empty_chat);
                    message = String.format(this.fragment.getString(R.string.forward_messages_confirmation), message);
                } else if (((List) conversationMembers.get()).size() == 1) {
                    // With one member, that user's display name is the title.
                    String displayName = MessageTextHelper.getDisplayName(Alaskaki.getAdsModel().getUser(((ConversationMember) ((List) conversationMembers.get()).get(0)).userUri));
                    message = String.format(this.fragment.getString(R.string.forward_messages_confirmation), displayName);
                } else {
                    // At most the first four participants are named
                    int countMax = 4;
                    StringBuilder sb = new StringBuilder();
                    // Fewer than four members caps the loop at the list size, so 3 members gives
                    // countMax 3.
                    if (((List) conversationMembers.get()).size() < 4) {
                        countMax = ((List) conversationMembers.get()).size();
                    }
                    boolean isFirstIterationPassed = false;
                    for (int j = 0; j < countMax; j++) {
                        ConversationMember conversationMember = (ConversationMember) ((List) conversationMembers.get()).get(j);
                        // Only members that are Active and have trustLevel YES are named, so fewer
                        // names than countMax can appear. The comma is added only when sb already
                        // holds a name, so skipped members leave no stray separator.
                        if (conversationMember.state == MemberState.Active && ((ConversationMember) ((List) conversationMembers.get()).get(j)).trustLevel == TriState.YES) {
                            if (isFirstIterationPassed && sb.length() != 0) {
                                sb.append(", ");
                            }
                            sb.append(MessageTextHelper.getDisplayName(Alaskaki.getAdsModel().getUser(((ConversationMember) ((List) conversationMembers.get()).get(j)).userUri)));
                        }
                        isFirstIterationPassed = true;
                    }
                    // More than five members uses the long format, with the count beyond the first
                    // four: 9 members gives the names plus 5.
                    if (((List) conversationMembers.get()).size() > 5) {
                        message = String.format(this.fragment.getString(R.string.forward_messages_mpc_long), new Object[]{sb.toString(), Integer.valueOf(((List) conversationMembers.get()).size() - 4)});
                    } else {
                        message = String.format(this.fragment.getString(R.string.forward_messages_confirmation), new Object[]{sb.toString()});
                    }
                }
            } else {
                message = String.format(this.fragment.getString(R.string.forward_messages_confirmation), con.subject);
            }
        }
        // The dialog is kept on the fragment so onDestroyView can dismiss it, and returning true
        // marks the check done.
        this.fragment.progressDialog = ShareIntentHelper.showForwardDialog(this.fragment.getActivity(), message, new ForwardConfirmClickListener(this, isGroup));
        return true;
    }
}
