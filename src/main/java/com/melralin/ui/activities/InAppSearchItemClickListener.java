/*
 * Opens whatever a tapped search result points to, choosing the destination by the SyncTask's
 * numeric type. Types 100 and 102 open ConversationActivity and type 101 opens
 * GroupConversationActivity, each scrolling to the matched message when the hit came from message
 * text. Types 103 and 104 start chats through ChatLauncher, 105 opens a group profile and 106
 * requests a channel with no extra option. Any other type does nothing.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.base.Optional;
import com.melralin.messaging.ContactField;
import com.melralin.messaging.SyncTask;
import com.melralin.util.ChannelUtils;
import com.melralin.util.ChatLauncher;

final class InAppSearchItemClickListener extends Object implements AdapterView.OnItemClickListener {
    InAppSearchItemClickListener(InAppSearchActivity inappsearchactivity) {
        super();
        this.activity = inappsearchactivity;
    }

    @Override // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        // The item is read from the activity's resultsGrid at the clicked position, so the grid's
        // adapter must supply SyncTask objects.
        SyncTask synctask = (SyncTask)this.activity.resultsGrid.getItemAtPosition(position);
        switch (synctask.type) {
            case 100:
            case 102: {
                Intent intent_chat = new Intent(this.activity, ConversationActivity.class);
                ContactField kind = synctask.kind;
                ContactField contactfield = ContactField.Message;
                // scrollToMessageId is added only for Message hits, so DisplayName or Subject hits
                // open the conversation without it. The label holds the message id that
                // InAppSearchMessagesLoader copied from the search hit.
                if (kind == contactfield) {
                    intent_chat.putExtra("scrollToMessageId", synctask.label);
                }
                intent_chat.putExtra("conversation_uri", synctask.message.conversationUri);
                this.activity.startActivity(intent_chat);
                break;
            }
            case 101: {
                Intent intent_group = new Intent(this.activity, GroupConversationActivity.class);
                intent_group.putExtra("groupConversationUri", synctask.picture.uri);
                intent_group.putExtra("groupUri", synctask.picture.groupUri);
                ContactField kind = synctask.kind;
                ContactField contactfield = ContactField.GroupMessage;
                if (kind == contactfield) {
                    intent_group.putExtra("scrollToMessageId", synctask.label);
                }
                this.activity.startActivity(intent_group);
                break;
            }
            case 103:
                ChatLauncher.startChatWithUser(this.activity, synctask.payload.uri);
                break;
            case 104:
                // The chat request reads pins.get(0) and runs only for fully enhanced entries; for
                // any other entry the tap has no effect.
                if (synctask.iceberg.isFullyEnhanced()) {
                    ChatLauncher.requestChatWithPinUser(this.activity, synctask.iceberg.pins.get(0), synctask.iceberg.registrationId);
                }
                break;
            case 105: {
                Intent intent_group_profile = new Intent(this.activity, ViewGroupProfileActivity.class);
                intent_group_profile.putExtra("groupUri", synctask.contact.uri);
                this.activity.startActivity(intent_group_profile);
                break;
            }
            case 106:
                ChannelUtils.requestChannelDefault(this.activity, synctask.content.channelUri, Optional.absent());
                break;
            default:
                break;
        }
    }

    final InAppSearchActivity activity;
}
