/*
 * Picks the share screen's first selected tab once both the group conversation list and the
 * conversation list have loaded, returning false while either is pending. It chooses a tab kind (1
 * for contacts, 0 for conversations) and looks up that kind's position in the activity's
 * tabIndices.
 */
package com.melralin.ui.share;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Conversation;
import com.google.common.primitives.Ints;

import java.util.List;

final class TabSelectionTask implements Condition {
    final SingleEntryShareActivity activity;

    TabSelectionTask(SingleEntryShareActivity singleEntryShareActivity) {
        this.activity = singleEntryShareActivity;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ObservableListValue<com.melralin.group.Conversation> groupConversations = Alaskaki.getPresenceModel().getGroupConversations();
        ObservableListValue<Conversation> conversations = Alaskaki.getAdsModel().getConversations();
        if (groupConversations.isPending()) {
            return false;
        }
        if (conversations.isPending()) {
            return false;
        }
        boolean shouldShowContacts = true;
        int startIndex = 0;
        // Without any chats the contacts tab is selected
        if (((List) Alaskaki.getGroupsModel().getGroups().get()).size() <= 0 && ((List) groupConversations.get()).size() <= 0) {
            shouldShowContacts = true;
        } else {
            shouldShowContacts = false;
        }
        if (shouldShowContacts) {
            startIndex = 1;
        }
        // indexOf finds the position holding that kind; it returns -1 when the activity lacks the
        // tab, and then the current item is left unchanged.
        int newIndex = Ints.indexOf(this.activity.tabIndices, startIndex);
        if (newIndex >= 0) {
            this.activity.viewPager.setCurrentItem(newIndex);
        }
        return true;
    }
}
