/*
 * Builds the searchable text for each conversation item that the text-filtered list matches
 * against. compute takes the list from the parent class and, for every CONVERSATION item, sets
 * filterText: for group items the group's display name then the chat name, for others the display
 * names of all participants, each followed by a space and trimmed at the end. Items of any other
 * type are logged as errors and keep whatever filterText they had. keyOf returns that text, or an
 * empty string when it is unset.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.group.Conversation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.ui.activities.MessageItemType;

import java.util.List;

final class ConversationDataSource extends TextFilteredList {
    final ConversationListAdapter adapter;

    ConversationDataSource(ConversationListAdapter conversationListAdapter, ObservableValue observableValue) {
        super(observableValue);
        this.adapter = conversationListAdapter;
    }

    @Override
    public final String keyOf(Object obj) {
        String str = ((ConversationItem) obj).filterText;
        // A null filterText becomes an empty string, so keyOf never returns null.
        return str == null ? "" : str;
    }

    @Override
    public final List<ConversationItem> compute() throws ObservableException {
        List<ConversationItem> list = super.compute();
        if (list != null) {
            for (ConversationItem ci : list) {
                if (ci.type == MessageItemType.CONVERSATION) {
                    String buff = "";
                    if (ci.isGroup) {
                        Conversation chat = ci.contact;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(Alaskaki.getPresenceModel().getGroup(chat.groupUri).displayName).append(' ');
                        stringBuilder.append(chat.name).append(' ');
                        buff = stringBuilder.toString();
                    } else {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        for (String uri : ci.conversation.participants) {
                            stringBuilder2.append(MessageTextHelper.getDisplayName(Alaskaki.getAdsModel().getUser(uri))).append(' ');
                        }
                        buff = stringBuilder2.toString();
                    }
                    // Trimming drops the trailing space, so participants shown as A and B give "A
                    // B" rather than "A B ".
                    ci.filterText = buff.trim();
                } else {
                    BbmLog.logError("Unsupported type %s", new Object[]{ci.type.toString()});
                }
            }
        }
        return list;
    }
}
