/*
 * List loader that turns the group's conversations into topic pairs for the topic card. Each entry
 * is a two-element list with the conversation URI at index 0 and the name at index 1, which
 * callers read back by index.
 */
package com.melralin.ui.views;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.group.Conversation;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.List;

final class GroupTopicsTask extends ListLoader<List<String>> {

    final GroupTopicCardView cardView;

    /**
     * Instantiates a new data source.
     */
    GroupTopicsTask(GroupTopicCardView groupTopicCardView) {
        super();
        cardView = groupTopicCardView;
    }

    @Override
    protected final List<List<String>> compute() throws ObservableException {
        List<List<String>> topicList = new ArrayList<>();
        // The group URI is read at compute time; an empty URI is passed on after a logged warning.
        List<Conversation> conversationList = Alaskaki.getPresenceModel().getGroupConversationsFor(cardView.getGroupUri()).getList();
        for (Conversation conversation : conversationList) {
            List<String> pair = new ArrayList<>();
            pair.add(conversation.uri);
            pair.add(conversation.name);
            topicList.add(pair);
        }
        return topicList;
    }
}
